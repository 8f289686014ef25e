// Stand-in for the maker's ad view class com.ravencorp.ravenesslibrary.gestionapp.MyViewAdsAbstract (ad networks not rebuilt): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp;

import android.app.Activity;
import android.view.View;

import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;

/**
 * An ad view for one ad row; the subclass gives its views and holders. No ad is shown here.
 */
public abstract class MyViewAdsAbstract {

    public MyViewAdsAbstract(Activity activity, ObjRecyclerViewAbstract objRecyclerView) {
    }

    public abstract View getViewAdsAdmob();
    public abstract View getViewAdsAutoPromo();
    public abstract View getViewAdsUpdateApp();
    public abstract ViewHolderModelAdsAbstract getViewHolderAdsAdmob(View view, int type);
    public abstract ViewHolderModelAdsAbstract getViewHolderAdsAutoPromo(View view, int type);
    public abstract ViewHolderModelAdsAbstract getViewHolderAdsUpdateApp(View view, int type);
}
