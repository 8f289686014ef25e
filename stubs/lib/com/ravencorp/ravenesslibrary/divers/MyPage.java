// Replacement for the maker's library class com.ravencorp.ravenesslibrary.divers.MyPage (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.divers;

import android.view.View;

/**
 * A page over a root view that it shows and hides.
 */
public class MyPage {

    public View root;

    public MyPage(View root) {
        this.root = root;
    }

    public void setDisplayed(boolean displayed) {
        root.setVisibility(displayed ? View.VISIBLE : View.GONE);
    }
}
