// Stand-in for the maker's ad mediation class com.ravencorp.ravenesslibrary.gestionapp.mediation.GestionPub (ad networks not rebuilt): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp.mediation;

import android.app.Activity;

import com.ravencorp.ravenesslibrary.divers.BddParam;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage1;
import com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage2;

/**
 * Loads no ad. GestionApp.run() sets activity, mf and bddParam.
 */
public abstract class GestionPub {

    public interface OnEventReward {
        void onRewarded();
    }

    public Activity activity;
    public MyFonts mf;
    public BddParam bddParam;

    public GestionPub(String key) {
    }

    public void displayConsent() {
        getGrpdPage1().setDisplayed(true);
    }

    // No ad network here asks for consent.
    public boolean hasToDisplayGrpd() {
        return false;
    }

    public abstract GrpdPage1 getGrpdPage1();
    public abstract GrpdPage2 getGrpdPage2(boolean afficherListePartenaire);
    public abstract int getIdBannerTop();
    public abstract int getIdBannerMiddle();
    public abstract int getIdBannerBottom();
    public abstract int getImageResourceLogo();
    public abstract String getAppName();
}
