// Stand-in for the maker's loading screen com.ravencorp.ravenesslibrary.gestionapp.MyLoadingAbstract (app manager not rebuilt): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

/**
 * A loading screen over a root view; the subclass finds its views in initViews().
 */
public abstract class MyLoadingAbstract {

    public interface OnEvent {
        void onClosed();
    }

    public View root;
    public ProgressBar pb_loading;
    public LinearLayout ll_button;

    public MyLoadingAbstract(View root, Typeface regular, Typeface bold, ParamGestionApp paramGestionApp, boolean loading, OnEvent onEvent) {
        this.root = root;
        initViews();
    }

    public abstract void initViews();

    public abstract View getBlockMiddle();

    public void forceClose() {
        root.setVisibility(View.GONE);
    }
}
