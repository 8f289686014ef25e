/*
 * Tells the library's interstitial promo view which layout and which view ids to bind for a
 * campaign. getLayoutId picks the popup layout when the campaign asks for the popup design, and
 * the library's default layout otherwise. Every other getter returns a fixed id, some from this
 * app's R and some from the radio library's R.
 */
package info.tornebex.utils;

import android.content.Context;

import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.MyAutoPromoInterAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

import info.tornebex.slovaquie.R;

public class MyAutoPromoInter extends MyAutoPromoInterAbstract {
    /**
     * Package-private, so only code in info.tornebex.utils can create it.
     */
    MyAutoPromoInter(Campagne campagne, Context context, MyFonts myFonts) {
        super(campagne, context, myFonts);
    }

    @Override
    public int getLayoutId() {
        if(campagne.interDesignPopup) return R.layout.layer_auto_promo_inter_popup;
        return com.radios.radiolib.R.layout.layer_auto_promo_inter;
    }

    @Override
    public int getCtaId() {
        // The CTA and its block both return tv_cta, so one view fills both roles.
        return R.id.tv_cta;
    }

    @Override
    public int getBlockCtaId() {
        return R.id.tv_cta;
    }

    @Override
    public int getTitreId() {
        return com.radios.radiolib.R.id.tv_titre;
    }

    @Override
    public int getMessageId() {
        return com.radios.radiolib.R.id.tv_message;
    }

    @Override
    public int getIconeId() {
        return R.id.iv_logo;
    }
    @Override
    public int getSousTitreId() {
        return R.id.tv_sous_titre;
    }
    @Override
    public int getTitreDescriptionId() {
        return R.id.tv_titre_description;
    }
    @Override
    public int getBlockCloseId() {
        return R.id.bt_close;
    }
    @Override
    public int getBlockContentId() {
        return com.radios.radiolib.R.id.rl_content;
    }
    @Override
    public int getTextNoteId() {
        return R.id.tv_note;
    }
    @Override
    public int getCircularProgressIndicatorId() {
        return R.id.circular_progress_indicator;
    }
    /**
     * These two return mipmap drawables rather than view ids, unlike the other getters.
     */
    @Override
    public int getImageStarHalfId() {
        return R.mipmap.star_half;
    }
    @Override
    public int getImageStarId() {
        return R.mipmap.star;
    }
    /**
     * The five star slots are separate image views, numbered first to fifth.
     */
    @Override
    public int getEtoile1Id() {
        return R.id.iv_etoile1;
    }
    @Override
    public int getEtoile2Id() {
        return R.id.iv_etoile2;
    }
    @Override
    public int getEtoile3Id() {
        return R.id.iv_etoile3;
    }
    @Override
    public int getEtoile4Id() {
        return R.id.iv_etoile4;
    }
    @Override
    public int getEtoile5Id() {
        return R.id.iv_etoile5;
    }
}
