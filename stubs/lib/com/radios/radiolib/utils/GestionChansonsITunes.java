// Replacement for the maker's library class com.radios.radiolib.utils.GestionChansonsITunes (not served): written from the app's callers.
package com.radios.radiolib.utils;

import com.radios.radiolib.objet.ChansonITunes;

import java.util.ArrayList;
import java.util.List;

// The song history, oldest first.
public abstract class GestionChansonsITunes {
    protected List<ChansonITunes> list = new ArrayList<>();

    protected abstract List<ChansonITunes> loadFromBdd();

    protected abstract void saveToBdd();

    protected void init() {
        list = loadFromBdd();
    }

    public void addSong(ChansonITunes chanson) {
        list.add(chanson);
        saveToBdd();
    }
}
