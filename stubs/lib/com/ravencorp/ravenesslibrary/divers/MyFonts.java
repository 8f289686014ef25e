// Replacement for the maker's library class com.ravencorp.ravenesslibrary.divers.MyFonts (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.divers;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MyFonts {

    private final Typeface regular;
    private final Typeface bold;

    public MyFonts(AssetManager assets) {
        regular = Typeface.createFromAsset(assets, "fonts/regular.ttf");
        bold = Typeface.createFromAsset(assets, "fonts/bold.ttf");
    }

    public Typeface getDefautRegular() {
        return regular;
    }

    public Typeface getDefautBold() {
        return bold;
    }

    public void setRegularToAll(View v) {
        setFontForAll(v, regular);
    }

    public static void setFontForAll(View v, Typeface tf) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                setFontForAll(g.getChildAt(i), tf);
        } else if (v instanceof TextView) {
            ((TextView) v).setTypeface(tf);
        }
    }
}
