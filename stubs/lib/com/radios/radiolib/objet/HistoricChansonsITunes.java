// Replacement for the maker's library class com.radios.radiolib.objet.HistoricChansonsITunes (not served): written from the app's callers.
package com.radios.radiolib.objet;

public class HistoricChansonsITunes {
    public ChansonITunes[] HISTORIC = new ChansonITunes[0];
}
