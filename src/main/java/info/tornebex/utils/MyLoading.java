/*
 * Loading screen for the app manager: it passes its root view, fonts, parameters and callback to
 * the base class and only tells the base where its views live in the included layout.
 */
package info.tornebex.utils;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ravencorp.ravenesslibrary.gestionapp.MyLoadingAbstract;
import com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp;

import info.tornebex.slovaquie.R;

public class MyLoading extends MyLoadingAbstract {

    public MyLoading(View root, Typeface regular, Typeface bold, ParamGestionApp paramGestionApp, boolean loading, OnEvent onEvent)  {
        super(root, regular, bold, paramGestionApp, loading, onEvent);
    }

    @Override
    public void initViews(){
        // Both ids are looked up inside root, the view MyGestionApp passes from
        // include_page_loading.
        pb_loading = (ProgressBar) root.findViewById(R.id.pb_loading);
        ll_button = (LinearLayout) root.findViewById(R.id.ll_button);
    }

    @Override
    public View getBlockMiddle(){
        return root.findViewById(R.id.ll_block_middle);
    }

}
