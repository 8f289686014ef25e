// Replacement for the maker's library class com.radios.radiolib.wrapper.WrapperGetPolicy (not served): written from the app's callers.
package com.radios.radiolib.wrapper;

import com.radios.radiolib.utils.WsApiBase;

// The privacy policy page's HTML, fetched at the given URL (nothing is reported on failure).
public class WrapperGetPolicy {
    public interface OnEvent {
        void OnGetHtml(String html);
    }

    private final WsApiBase api;
    private OnEvent onEvent;

    public WrapperGetPolicy(WsApiBase api) {
        this.api = api;
    }

    public void setOnEvent(OnEvent l) {
        onEvent = l;
    }

    public void execute(final String url) {
        new WrapperTask<String>() {
            String load() throws Exception {
                return api.getPolicy(url);
            }

            void onData(String html) {
                onEvent.OnGetHtml(html);
            }
        }.execute();
    }
}
