// Replacement for the maker's library class com.radios.radiolib.wrapper.WrapperPays (not served): written from the app's callers.
package com.radios.radiolib.wrapper;

import com.radios.radiolib.objet.TabPays;
import com.radios.radiolib.utils.WsApiBase;

// The server's countries.
public class WrapperPays {
    public interface OnEventDataReceived {
        void OnGetData(TabPays tabPays);
        void OnError(String message);
    }

    private final WsApiBase api;
    private OnEventDataReceived onEvent;

    public WrapperPays(WsApiBase api) {
        this.api = api;
    }

    public void setOnEvent(OnEventDataReceived l) {
        onEvent = l;
    }

    public void execute() {
        new WrapperTask<TabPays>() {
            TabPays load() throws Exception {
                return api.getPays();
            }

            void onData(TabPays data) {
                onEvent.OnGetData(data);
            }

            void onFailure(String message) {
                onEvent.OnError(message);
            }
        }.execute();
    }
}
