// Stand-in for the maker's consent page com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage1 (consent service not rebuilt): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp.grpd;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.ravencorp.ravenesslibrary.R;
import com.ravencorp.ravenesslibrary.divers.BddParam;
import com.ravencorp.ravenesslibrary.divers.MyFonts;

/**
 * A consent page over a root view: bt_accept / bt_refuse store the choice ("1" / "0") in BddParam
 * and hide the page.
 */
public abstract class GrpdPage1 {

    public static final int GRPD_ACCEPTED = 20008;

    public View root;
    public int image_resource_logo;

    public GrpdPage1(View root, Typeface regular, Typeface bold, Context context, int imageResourceLogo, String appName, final BddParam bddParam) {
        this.root = root;
        image_resource_logo = imageResourceLogo;
        MyFonts.setFontForAll(root, regular);
        root.findViewById(R.id.bt_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bddParam.setParam(GRPD_ACCEPTED, "1");
                setDisplayed(false);
            }
        });
        root.findViewById(R.id.bt_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bddParam.setParam(GRPD_ACCEPTED, "0");
                setDisplayed(false);
            }
        });
        myInit();
    }

    public abstract void myInit();

    public void setDisplayed(boolean displayed) {
        root.setVisibility(displayed ? View.VISIBLE : View.GONE);
    }
}
