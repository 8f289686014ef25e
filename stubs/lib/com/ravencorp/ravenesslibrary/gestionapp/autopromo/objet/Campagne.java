// Replacement for the maker's library class com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet.Campagne (not served): written from the app's callers.
package com.ravencorp.ravenesslibrary.gestionapp.autopromo.objet;

/**
 * A promotion campaign: its link, impression link, design flag and texts.
 */
public class Campagne {
    public String link = "";
    public String link_impression = "";
    public boolean interDesignPopup = false;
    public PromoInter promo_inter = new PromoInter();

    public static class PromoInter {
        public String titre = "";
        public String message = "";
        public String cta_text = "";
        public String sous_titre = "";
    }
}
