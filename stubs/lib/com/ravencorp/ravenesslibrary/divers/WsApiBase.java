// Replacement for the maker's library class com.ravencorp.ravenesslibrary.divers.WsApiBase (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.divers;

import android.content.Context;

public class WsApiBase {

    public Context cContext;
    public String deviceId;
    public String URL_BASE;
    public GestionHttp _gh;

    public WsApiBase(Context context, String deviceId, String urlBase) {
        cContext = context;
        this.deviceId = deviceId;
        URL_BASE = urlBase;
        _gh = new GestionHttp("No internet connection", "Network error");
    }
}
