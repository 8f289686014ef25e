// Replacement for the maker's library class com.radios.radiolib.objet.TabPays (not served): written from the app's callers.
package com.radios.radiolib.objet;

public class TabPays {
    public Pays[] PAYS = new Pays[0];
}
