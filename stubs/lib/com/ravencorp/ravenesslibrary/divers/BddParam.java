// Replacement for the maker's library class com.ravencorp.ravenesslibrary.divers.BddParam (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.divers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.util.UUID;

/**
 * Key/value rows of the table param. The library's own keys start at 20000, away from the app's
 * (GrpdPage1 keeps the consent choice under 20008).
 */
public class BddParam {

    private static final int IDENTIFIANT = 20000;
    private static final int ADS_REMOVED = 20001;
    private static final int PARAM_GESTION_APP = 20002;
    private static final int POPUP_PODCAST_DONT_DISPLAY = 20003;
    private static final int POPUP_REMOVE_ADS_DONT_DISPLAY = 20004;
    private static final int NB_LAUNCH = 20005;
    private static final int RATING_DONE = 20006;
    private static final int NB_LAUNCH_WITHOUT_CLICK = 20007;

    private final SQLiteDatabase db;

    public BddParam(SQLiteDatabase db) {
        this.db = db;
    }

    public String getParam(int key) {
        return getParam(key, "");
    }

    public String getParam(int key, String defaut) {
        Cursor c = db.rawQuery("SELECT value FROM param WHERE id = ?", new String[]{String.valueOf(key)});
        try {
            return c.moveToFirst() ? c.getString(0) : defaut;
        } finally {
            c.close();
        }
    }

    public void setParam(int key, String value) {
        db.execSQL("INSERT OR REPLACE INTO param (id, value) VALUES (?, ?)", new Object[]{key, value});
    }

    public void setParam(int key, int value) {
        setParam(key, String.valueOf(value));
    }

    public String getIdentifiant(Context context) {
        String id = getParam(IDENTIFIANT);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            setParam(IDENTIFIANT, id);
        }
        return id;
    }

    public boolean isAdsRemoved() {
        return getParam(ADS_REMOVED).equals("1");
    }

    public void setAdsRemoved(boolean b) {
        setParam(ADS_REMOVED, b ? "1" : "0");
    }

    // No reward mechanism here: never any time left.
    public long getTimeLeftRemoveAdsReward() {
        return 0;
    }

    public ParamGestionApp getParamGestionApp() {
        ParamGestionApp p = new Gson().fromJson(getParam(PARAM_GESTION_APP), ParamGestionApp.class);
        return p == null ? new ParamGestionApp() : p;
    }

    public void setParamGestionApp(ParamGestionApp p) {
        setParam(PARAM_GESTION_APP, new Gson().toJson(p));
    }

    public void setPopupPodcastDontDisplayAnymore(boolean b) {
        setParam(POPUP_PODCAST_DONT_DISPLAY, b ? "1" : "0");
    }

    public void setPopupRemoveAdsDontDisplayAnymore(boolean b) {
        setParam(POPUP_REMOVE_ADS_DONT_DISPLAY, b ? "1" : "0");
    }

    public int getNbLaunch() {
        return Integer.parseInt(getParam(NB_LAUNCH, "0"));
    }

    public boolean isRatingDone() {
        return getParam(RATING_DONE).equals("1");
    }

    public void addNbLaunchWithoutClick() {
        setParam(NB_LAUNCH_WITHOUT_CLICK, getNbLaunchWithoutClick() + 1);
    }

    public void resetNbLaunchWithoutClick() {
        setParam(NB_LAUNCH_WITHOUT_CLICK, 0);
    }

    public int getNbLaunchWithoutClick() {
        return Integer.parseInt(getParam(NB_LAUNCH_WITHOUT_CLICK, "0"));
    }
}
