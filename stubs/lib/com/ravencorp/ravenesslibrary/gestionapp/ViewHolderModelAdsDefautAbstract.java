// Stand-in for the maker's ad row holder com.ravencorp.ravenesslibrary.gestionapp.ViewHolderModelAdsDefautAbstract (ad networks not rebuilt): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ravencorp.ravenesslibrary.divers.WsApiBase;

public abstract class ViewHolderModelAdsDefautAbstract extends ViewHolderModelAdsAbstract {

    public ViewHolderModelAdsDefautAbstract(Activity activity, View itemView, WsApiBase api, ImageView icon, ImageView image, TextView titre,
                                            TextView description, TextView sponsored, View callToAction, View rlView, View rlImage) {
        super(itemView);
    }

    public abstract int getIconAppImageRessource();

    public abstract String getTitreApp();
}
