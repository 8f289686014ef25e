// Replacement for the maker's library class com.radios.radiolib.wrapper.WrapperVilleNearest (not served): written from the app's callers.
package com.radios.radiolib.wrapper;

import com.radios.radiolib.objet.Ville;
import com.radios.radiolib.utils.WsApiBase;

// The country's city nearest to a location.
public class WrapperVilleNearest {
    public interface OnEventDataReceived {
        void OnGetData(Ville ville);
        void OnError(String message);
    }

    private final WsApiBase api;
    private final String codePays;
    private OnEventDataReceived onEvent;

    public WrapperVilleNearest(WsApiBase api, String codePays) {
        this.api = api;
        this.codePays = codePays;
    }

    public void setOnEvent(OnEventDataReceived l) {
        onEvent = l;
    }

    public void execute(final String lat, final String lng) {
        new WrapperTask<Ville>() {
            Ville load() throws Exception {
                return api.getVilleNearest(codePays, lat, lng);
            }

            void onData(Ville data) {
                onEvent.OnGetData(data);
            }

            void onFailure(String message) {
                onEvent.OnError(message);
            }
        }.execute();
    }
}
