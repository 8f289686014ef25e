// Replacement for the maker's library class com.ravencorp.ravenesslibrary.divers.Bdd (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.divers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens (creates) the named SQLite database holding the key/value table param.
 */
public class Bdd extends SQLiteOpenHelper {

    public Bdd(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS param (id INTEGER PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public SQLiteDatabase getLink() {
        return getWritableDatabase();
    }
}
