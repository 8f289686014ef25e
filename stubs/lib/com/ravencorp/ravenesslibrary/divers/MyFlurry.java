// Replacement for the maker's library class com.ravencorp.ravenesslibrary.divers.MyFlurry (not served): written from the app's callers; hands on to the Flurry SDK.
package com.ravencorp.ravenesslibrary.divers;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class MyFlurry {

    public static void initFlurry(Context context, String key) {
        new FlurryAgent.Builder().build(context, key);
    }
}
