/*
 * Consent page two, which forwards its arguments to the base page and adds only the logo image in
 * its own setup hook.
 */
package info.tornebex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import com.ravencorp.ravenesslibrary.divers.BddParam;
import com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage2;

import info.tornebex.slovaquie.R;

public class MyGrpdPage2 extends GrpdPage2 {

    public MyGrpdPage2(View root, Typeface regular, Typeface bold, Context context, int imageResourceLogo, String appName, BddParam bddParam, boolean afficherListePartenaire) {
        super(root, regular, bold, context, imageResourceLogo, appName, bddParam, afficherListePartenaire);
    }

    @Override
    public void myInit(){
        // The root view must contain an iv_logo view; the image set on it is the inherited
        // image_resource_logo.
        ImageView iv_logo = (ImageView) root.findViewById(R.id.iv_logo);
        iv_logo.setImageResource(image_resource_logo);
    }
}
