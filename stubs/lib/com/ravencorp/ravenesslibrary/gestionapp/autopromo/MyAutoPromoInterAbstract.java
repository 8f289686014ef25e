// Replacement for the maker's library class com.ravencorp.ravenesslibrary.gestionapp.autopromo.MyAutoPromoInterAbstract (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp.autopromo;

import android.content.Context;

import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

/**
 * A promotion interstitial for a campaign; the subclass gives its layout and view ids. The stand-in
 * GestionApp shows no interstitial.
 */
public abstract class MyAutoPromoInterAbstract {

    public Campagne campagne;

    public MyAutoPromoInterAbstract(Campagne campagne, Context context, MyFonts myFonts) {
        this.campagne = campagne;
    }

    public abstract int getLayoutId();
    public abstract int getCtaId();
    public abstract int getBlockCtaId();
    public abstract int getTitreId();
    public abstract int getMessageId();
    public abstract int getIconeId();
    public abstract int getSousTitreId();
    public abstract int getTitreDescriptionId();
    public abstract int getBlockCloseId();
    public abstract int getBlockContentId();
    public abstract int getTextNoteId();
    public abstract int getCircularProgressIndicatorId();
    public abstract int getImageStarHalfId();
    public abstract int getImageStarId();
    public abstract int getEtoile1Id();
    public abstract int getEtoile2Id();
    public abstract int getEtoile3Id();
    public abstract int getEtoile4Id();
    public abstract int getEtoile5Id();
}
