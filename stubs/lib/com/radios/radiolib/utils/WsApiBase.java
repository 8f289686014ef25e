// Replacement for the maker's library class com.radios.radiolib.utils.WsApiBase (not served): written from the app's callers.
package com.radios.radiolib.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.radios.radiolib.objet.Categories;
import com.radios.radiolib.objet.TabPays;
import com.radios.radiolib.objet.Ville;
import com.ravencorp.ravenesslibrary.divers.GestionHttp;

import java.util.HashMap;

public class WsApiBase {
    public Context cContext;
    public String TYPE_RADIOS;
    public String URL_BASE;
    public String deviceId;
    public GestionHttp _gh;

    public WsApiBase(Context context, String typeRadios, String urlBase, String notInternetText, String networkErrorText, String deviceId) {
        cContext = context;
        TYPE_RADIOS = typeRadios;
        URL_BASE = urlBase;
        this.deviceId = deviceId;
        _gh = new GestionHttp(notInternetText, networkErrorText);
    }

    public TabPays getPays() throws Exception {
        return new Gson().fromJson(_gh.get(URL_BASE + "pays/ANDROID/" + deviceId), TabPays.class);
    }

    public Categories getCategories(String codePays) throws Exception {
        return new Gson().fromJson(_gh.get(URL_BASE + "categories/ANDROID/" + deviceId + "/" + codePays), Categories.class);
    }

    public Ville[] getVilles(String codePays, String search) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("search", search);
        return new Gson().fromJson(_gh.get(URL_BASE + "villes/ANDROID/" + deviceId + "/" + codePays, params), Ville[].class);
    }

    public Ville getVilleNearest(String codePays, String lat, String lng) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        return new Gson().fromJson(_gh.get(URL_BASE + "ville_nearest/ANDROID/" + deviceId + "/" + codePays, params), Ville.class);
    }

    public String getPolicy(String url) throws Exception {
        return _gh.get(url);
    }
}
