// Replacement for the maker's library class com.radios.radiolib.objet.UneRadio (not served): written from the app's callers.
package com.radios.radiolib.objet;

import com.ravencorp.ravenesslibrary.gestionapp.objet.ObjRecyclerViewAbstract;

public class UneRadio extends ObjRecyclerViewAbstract {
    public int ID = -1;
    public String NOM = "";
    public String CATEGORIES = "";
    public String URL_STREAM = "";
    public String URL_IMAGE_BIG = "";
    public String URL_IMAGE_MIDDLE = "";
    public int NB_LIKES;
    public boolean LIKED;
    public String VILLE = "";
    public String DATE_AJOUT = "";

    public int getId() {
        return ID;
    }

    public String getIdString() {
        return String.valueOf(ID);
    }

    public String getNom() {
        return NOM;
    }

    public String getCATEGORIES() {
        return CATEGORIES;
    }

    public String getUrlImageBig() {
        return URL_IMAGE_BIG;
    }

    public String getUrlImageMiddle() {
        return URL_IMAGE_MIDDLE;
    }

    public String getUrlStream() {
        return URL_STREAM;
    }

    public String getDisplayLikes() {
        return String.valueOf(NB_LIKES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UneRadio && ((UneRadio) o).ID == ID;
    }

    @Override
    public int hashCode() {
        return ID;
    }
}
