// Stand-in for the maker's ad mediation class com.ravencorp.ravenesslibrary.gestionapp.mediation.GestionPub (ad networks not rebuilt): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp.mediation;

import android.app.Activity;

import com.ravencorp.ravenesslibrary.divers.BddParam;
import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage1;
import com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage2;

import java.util.Arrays;
import java.util.List;

/**
 * Loads no ad. GestionApp.run() sets activity, mf and bddParam.
 */
public abstract class GestionPub {

    public interface OnEventReward {
        void onRewarded();
    }

    private static final List<String> CONSENT_REGIONS = Arrays.asList("AT", "BE", "BG", "CH", "CY", "CZ", "DE", "DK", "EE", "ES",
            "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU", "LV", "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK");

    public Activity activity;
    public MyFonts mf;
    public BddParam bddParam;

    public GestionPub(String key) {
    }

    public void displayConsent() {
        getGrpdPage1().setDisplayed(true);
    }

    // Consent is asked of users in the EEA, the UK and Switzerland (the device's region).
    public boolean hasToDisplayGrpd() {
        return CONSENT_REGIONS.contains(activity.getResources().getConfiguration().locale.getCountry());
    }

    public abstract GrpdPage1 getGrpdPage1();
    public abstract GrpdPage2 getGrpdPage2(boolean afficherListePartenaire);
    public abstract int getIdBannerTop();
    public abstract int getIdBannerMiddle();
    public abstract int getIdBannerBottom();
    public abstract int getImageResourceLogo();
    public abstract String getAppName();
}
