// Replacement for the maker's library class com.radios.radiolib.objet.Categories (not served): written from the app's callers.
package com.radios.radiolib.objet;

public class Categories {
    public Categorie[] CATEGORIES = new Categorie[0];
}
