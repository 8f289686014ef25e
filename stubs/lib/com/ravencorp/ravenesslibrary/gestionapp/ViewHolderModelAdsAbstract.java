// Stand-in for the maker's ad row holder com.ravencorp.ravenesslibrary.gestionapp.ViewHolderModelAdsAbstract (ad networks not rebuilt): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ravencorp.ravenesslibrary.divers.MyFonts;

/**
 * Holder of an ad row (never placed here): init() only applies the regular font to its texts.
 */
public abstract class ViewHolderModelAdsAbstract extends RecyclerView.ViewHolder {

    public ViewHolderModelAdsAbstract(View itemView) {
        super(itemView);
    }

    public void init(int idResHauteur, MyFonts mf) {
        MyFonts.setFontForAll(itemView, mf.getDefautRegular());
    }
}
