// Replacement for the maker's library class com.radios.radiolib.wrapper.WrapperVille (not served): written from the app's callers.
package com.radios.radiolib.wrapper;

import com.radios.radiolib.objet.Ville;
import com.radios.radiolib.utils.WsApiBase;

// The country's cities whose name contains the searched text; a new search drops the answer of the previous one.
public class WrapperVille {
    public interface OnEventDataReceived {
        void OnGetData(Ville[] villes);
        void OnError(String message);
    }

    private final WsApiBase api;
    private final String codePays;
    private OnEventDataReceived onEvent;
    private WrapperTask<Ville[]> task;

    public WrapperVille(WsApiBase api, String codePays) {
        this.api = api;
        this.codePays = codePays;
    }

    public void setOnEvent(OnEventDataReceived l) {
        onEvent = l;
    }

    public void execute(final String search) {
        if (task != null) task.cancel(false);
        task = new WrapperTask<Ville[]>() {
            Ville[] load() throws Exception {
                return api.getVilles(codePays, search);
            }

            void onData(Ville[] data) {
                onEvent.OnGetData(data);
            }

            void onFailure(String message) {
                onEvent.OnError(message);
            }
        };
        task.execute();
    }
}
