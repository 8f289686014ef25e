/*
 * Holds one tab for OngletOrder: the label shown in the tab strip and the order key that tab taps
 * log, compare and save.
 */
package info.tornebex.onglet_order;

import info.tornebex.slovaquie.MainActivity;

public class EltOngletOrder {
    public String libelle;
    String order;
    MainActivity mainActivity;

    public EltOngletOrder(MainActivity mainActivity, String libelle, String order) {
        this.mainActivity = mainActivity;
        this.libelle = libelle;
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

}
