// Replacement for the maker's library class com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerView (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp.objet;

/**
 * A row that is not content (here only the loading row of MyRecyclerView), so isAd() is true.
 */
public class ObjRecyclerView extends ObjRecyclerViewAbstract {

    @Override
    public boolean isAd() {
        return true;
    }
}
