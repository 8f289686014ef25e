// Replacement for the maker's library class com.radios.radiolib.wrapper.WrapperCategorie (not served): written from the app's callers.
package com.radios.radiolib.wrapper;

import com.radios.radiolib.objet.Categories;
import com.radios.radiolib.utils.WsApiBase;

// The categories that the radios of a country use.
public class WrapperCategorie {
    public interface OnEventDataReceived {
        void OnGetData(Categories categories);
        void OnError(String message);
    }

    private final WsApiBase api;
    private OnEventDataReceived onEvent;

    public WrapperCategorie(WsApiBase api) {
        this.api = api;
    }

    public void setOnEvent(OnEventDataReceived l) {
        onEvent = l;
    }

    public void execute(final String codePays) {
        new WrapperTask<Categories>() {
            Categories load() throws Exception {
                return api.getCategories(codePays);
            }

            void onData(Categories data) {
                onEvent.OnGetData(data);
            }

            void onFailure(String message) {
                onEvent.OnError(message);
            }
        }.execute();
    }
}
