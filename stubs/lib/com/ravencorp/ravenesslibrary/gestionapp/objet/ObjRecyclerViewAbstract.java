// Replacement for the maker's library class com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp.objet;

/**
 * A row of a MyRecyclerView list: a content row, or (isAd() true) a row that is not content.
 */
public abstract class ObjRecyclerViewAbstract {

    public boolean isAd() {
        return false;
    }
}
