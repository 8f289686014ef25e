/*
 * Consent page one, a thin subclass that passes every constructor argument unchanged to the base
 * page.
 */
package info.tornebex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.ravencorp.ravenesslibrary.divers.BddParam;
import com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage1;

public class MyGrpdPage1 extends GrpdPage1 {

    public MyGrpdPage1(View root, Typeface regular, Typeface bold, Context context, int imageResourceLogo, String appName, BddParam bddParam) {
        super(root, regular, bold, context, imageResourceLogo, appName, bddParam);
    }

    /**
     * Empty, so this page adds no setup of its own beyond what the base page does.
     */
    @Override
    public void myInit() {

    }
}
