// Replacement for the maker's library class com.radios.radiolib.objet.ChansonITunes (not served): written from the app's callers.
package com.radios.radiolib.objet;

public class ChansonITunes {
    public String radioCourante = "";
    public String titreCourant = "";
}
