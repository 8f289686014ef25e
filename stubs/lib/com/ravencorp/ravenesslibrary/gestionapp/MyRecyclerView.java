// Replacement for the maker's library class com.ravencorp.ravenesslibrary.gestionapp.MyRecyclerView (not served): written from the app's callers; places no ad.
package com.ravencorp.ravenesslibrary.gestionapp;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ravencorp.ravenesslibrary.divers.MyFonts;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over mList. Ordinary rows have view type 0 and are built by the subclass; the loading row
 * (one at most, at the end) has type TYPE_LOADING and the layout getIdLayoutLoading().
 */
public abstract class MyRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_LOADING = 1;

    public List<ObjRecyclerViewAbstract> mList = new ArrayList<>();
    public RecyclerView recyclerView;
    private final ObjRecyclerView loading = new ObjRecyclerView();

    public MyRecyclerView(ParamGestionApp paramGestionApp, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).isAd() ? TYPE_LOADING : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_LOADING)
            return null;
        View v = LayoutInflater.from(parent.getContext()).inflate(getIdLayoutLoading(), parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void addLoading() {
        mList.remove(loading);
        mList.add(loading);
        notifyDataSetChanged();
    }

    public void removeLoading() {
        mList.remove(loading);
        notifyDataSetChanged();
    }

    // No ad is placed here, so these leave mList as it is.
    public void setAllAds(boolean b) {
        notifyDataSetChanged();
    }

    public void deleteAllAds() {
        notifyDataSetChanged();
    }

    public void setAdsAllowToBeDisplayed(boolean allowed) {
    }

    public void setParamGestionAppAndReloadNative(ParamGestionApp paramGestionApp, GestionApp gestionApp) {
        notifyDataSetChanged();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public abstract void reload();
    public abstract int getIdLayoutLoading();
    public abstract MyFonts getMyFonts();
    public abstract View getViewAdsAdmob(ViewGroup parent);
    public abstract View getViewAdsAutopromo(ViewGroup parent);
    public abstract View getViewAdsUpdateApp(ViewGroup parent);
    public abstract ViewHolderModelAdsAbstract getViewHolderAdsAdmob(View view, int idResHauteur);
    public abstract ViewHolderModelAdsAbstract getViewHolderAdsAutopromo(View view, int idResHauteur);
    public abstract ViewHolderModelAdsAbstract getViewHolderAdsUpdateApp(View view, int idResHauteur);
}
