// Replacement for the maker's library class com.ravencorp.ravenesslibrary.divers.MyUtils (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.divers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MyUtils {

    // Opens the app's store page; throws ActivityNotFoundException when no store app handles it.
    public static void openAppRating(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
