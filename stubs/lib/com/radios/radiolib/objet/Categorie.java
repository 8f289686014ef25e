// Replacement for the maker's library class com.radios.radiolib.objet.Categorie (not served): written from the app's callers.
package com.radios.radiolib.objet;

public class Categorie {
    public int ID;
    public String LIBELLE = "";

    public static Categorie createDefautAll(String label) {
        Categorie categorie = new Categorie();
        categorie.ID = 0;
        categorie.LIBELLE = label;
        return categorie;
    }
}
