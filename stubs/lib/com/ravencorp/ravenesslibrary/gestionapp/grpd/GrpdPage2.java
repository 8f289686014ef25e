// Stand-in for the maker's consent page com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage2 (consent service not rebuilt): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp.grpd;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.ravencorp.ravenesslibrary.divers.BddParam;

/**
 * The second consent page: same buttons and storage as the first (no partner list here).
 */
public abstract class GrpdPage2 extends GrpdPage1 {

    public GrpdPage2(View root, Typeface regular, Typeface bold, Context context, int imageResourceLogo, String appName, BddParam bddParam, boolean afficherListePartenaire) {
        super(root, regular, bold, context, imageResourceLogo, appName, bddParam);
    }
}
