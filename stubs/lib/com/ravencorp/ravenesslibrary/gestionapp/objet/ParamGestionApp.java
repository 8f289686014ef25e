// Replacement for the maker's library class com.ravencorp.ravenesslibrary.gestionapp.objet.ParamGestionApp (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp.objet;

import com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne;

/**
 * The app manager's settings (stored as JSON by BddParam).
 */
public class ParamGestionApp {
    public boolean BANNER_SOUS_LIST = false;
    public boolean REMOVE_ADS = false;
    public String LIEN_PARTENAIRE = "";
    public boolean LINK_ALL_APPS_ALLOWED = false;
    public Campagne autopromo_popup_podcast = null;
}
