/*
 * Builds a Bdd with the name "radio.db" and the number 2.
 */
package info.tornebex.utils;

import android.content.Context;

import com.ravencorp.ravenesslibrary.divers.Bdd;

public class MyBdd extends Bdd {

    public MyBdd(Context context) {
        super(context, "radio.db",  2);
    }

}
