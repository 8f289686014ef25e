// Replacement for the maker's library class com.radios.radiolib.utils.MyBddParamRadio (not served): written from the app's callers.
package com.radios.radiolib.utils;

import android.database.sqlite.SQLiteDatabase;

import com.ravencorp.ravenesslibrary.divers.BddParam;

public class MyBddParamRadio extends BddParam {
    public MyBddParamRadio(SQLiteDatabase db) {
        super(db);
    }
}
