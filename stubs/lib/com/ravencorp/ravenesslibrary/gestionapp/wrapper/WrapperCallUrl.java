// Replacement for the maker's library class com.ravencorp.ravenesslibrary.gestionapp.wrapper.WrapperCallUrl (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp.wrapper;

import com.ravencorp.ravenesslibrary.divers.WsApiBase;

/**
 * Calls a URL (GET) in the background; the answer is not used.
 */
public class WrapperCallUrl {

    private final WsApiBase api;

    public WrapperCallUrl(WsApiBase api) {
        this.api = api;
    }

    public void execute(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    api._gh.get(url);
                } catch (Exception e) {
                    // the answer, or its failure, is not used
                }
            }
        }).start();
    }
}
