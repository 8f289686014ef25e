// Stand-in for the maker's ad row holder com.ravencorp.ravenesslibrary.gestionapp.ViewHolderModelAdsAdmobAbstract (ad networks not rebuilt): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class ViewHolderModelAdsAdmobAbstract extends ViewHolderModelAdsAbstract {

    public ViewHolderModelAdsAdmobAbstract(Activity activity, View itemView, ImageView icon, TextView titre, TextView description,
                                           TextView sponsored, View callToAction, MediaView mediaView, NativeAdView nativeAdView) {
        super(itemView);
    }
}
