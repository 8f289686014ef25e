// Replacement for the maker's library class com.radios.radiolib.objet.Pays (not served): written from the app's callers.
package com.radios.radiolib.objet;

public class Pays {
    public String CODE = "";
    public String NOM = "";

    public Pays() {
    }

    public Pays(String code) {
        CODE = code;
    }
}
