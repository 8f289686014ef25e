// Replacement for the maker's library class com.radios.radiolib.objet.Ville (not served): written from the app's callers.
package com.radios.radiolib.objet;

public class Ville {
    public String ID = "";
    public String NOM = "";
    public String REGION = "";
    public double LAT, LNG;

    public String getComplet() {
        return REGION.isEmpty() ? NOM : NOM + ", " + REGION;
    }
}
