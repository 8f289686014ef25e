package info.tornebex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.ravencorp.ravenesslibrary.divers.BddParam;
import com.ravencorp.ravenesslibrary.gestionapp.grpd.GrpdPage1;

/**
 * First consent page with no extra setup beyond the library's.
 */
public class MyGrpdPage1 extends GrpdPage1 {

    public MyGrpdPage1(View r, Typeface df, Typeface db, Context c, int irl, String s, BddParam bp) {
        super(r, df, db, c, irl, s, bp);
    }

    @Override
    public void myInit() {

    }
}
