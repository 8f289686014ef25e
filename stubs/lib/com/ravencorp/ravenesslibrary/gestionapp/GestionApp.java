// Stand-in for the maker's remote ad/app manager com.ravencorp.ravenesslibrary.gestionapp.GestionApp (not rebuilt): written from the app's callers; shows no ad.
package com.ravencorp.ravenesslibrary.gestionapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.ravencorp.ravenesslibrary.divers.BddParam;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.MyAutoPromoInterAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.ravencorp.ravenesslibrary.gestionapp.mediation.GestionPub;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

/**
 * run() builds the GestionPub and then (posted on the main thread, as a network answer would come)
 * gives the stored settings to the listener and reports the loading as closed.
 */
public abstract class GestionApp {

    public interface onEventGestionApp {
        void showPopupPodcast(Campagne campagne);
        void showRating();
        void showRemoveAdsPopup();
        void askRemoveAds();
        void displayBtSettingGrpd(boolean display);
        void onInterClosed();
        void loadingAndInterClosed();
        void onParamReceived(ParamGestionApp paramGestionApp);
        void onNativeReceived(ObjRecyclerViewAbstract paramMyApp);
        void onNativeInterToDisplay(ObjRecyclerViewAbstract paramMyApp);
        void onClickNative();
    }

    public Activity activity;
    public MyFonts mf;
    public BddParam bddParam;
    public onEventGestionApp onEvent;
    public GestionPub gestionPub;
    public MyLoadingAbstract myLoadingAbstract = null;
    public int placementAdChoiceAdmob;

    public GestionApp(Application app, Activity activity, String lang, boolean paysBlocke, String verCode, BddParam bddParam, MyFonts mf,
                      onEventGestionApp onEvent, GestionPub.OnEventReward onEventReward, String urlPolicy, String pubId, String extra) {
        this.activity = activity;
        this.bddParam = bddParam;
        this.mf = mf;
        this.onEvent = onEvent;
    }

    public void run() {
        gestionPub = getGestionPub();
        gestionPub.activity = activity;
        gestionPub.mf = mf;
        gestionPub.bddParam = bddParam;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onEvent.onParamReceived(getParamGestionApp());
                onEvent.displayBtSettingGrpd(gestionPub.hasToDisplayGrpd());
                onEvent.loadingAndInterClosed();
            }
        });
    }

    public void addAction() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setAdsRemoved() {
        bddParam.setAdsRemoved(true);
    }

    public ParamGestionApp getParamGestionApp() {
        return bddParam.getParamGestionApp();
    }

    public static void openBatteryOptimizations(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public abstract int getImageResourceLogo();
    protected abstract void needUpdateClass();
    public abstract MyAutoPromoInterAbstract getViewInterAutoPromo(Campagne campagne);
    public abstract MyLoadingAbstract getMyLoadingAbstract(ParamGestionApp paramGestionApp, boolean loading, MyLoadingAbstract.OnEvent onEvent);
    public abstract void setGrpdAccepted(boolean accepted);
    public abstract GestionPub getGestionPub();
    public abstract String getAppName();
    public abstract int getLayoutBlockPageForceUpdateDownload();
}
