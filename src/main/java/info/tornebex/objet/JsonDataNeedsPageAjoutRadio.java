/*
 * Carries the country and category arrays the add-a-radio form offers, as parsed from the server's
 * JSON, and turns a label the user picked back into the country code or category id the server
 * expects. Both lookups scan in array order and return the first exact, case-sensitive name match.
 */
package info.tornebex.objet;

import com.radios.radiolib.objet.Pays;

/**
 * Countries and categories of the add-a-radio form; the lookups by label give "" when not found.
 */
public class JsonDataNeedsPageAjoutRadio {
    public Pays[] PAYS = new Pays[0];
    public Category[] CATEGORIES = new Category[0];

    public Pays[] getPays() {
        return PAYS;
    }

    public Category[] getCategories() {
        return CATEGORIES;
    }

    public String getCodePaysFromLibelle(String libelle) {
        for (Pays p : PAYS) {
            if (p.NOM.equals(libelle))
                return p.CODE;
        }
        return "";
    }

    public String getIdCategorieFromLibelle(String libelle) {
        for (Category c : CATEGORIES) {
            if (c.NOM.equals(libelle))
                return c.ID;
        }
        return "";
    }
}
