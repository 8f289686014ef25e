/*
 * Keeps the current playback state as an integer code, starting at stop (2). Each setter just
 * overwrites the code, so any transition is accepted. It also relays player events: buffering
 * saves the radio's id as the stored position, a like toggle goes through WrapperLike, and actions
 * go to GestionApp when it exists.
 */
package info.tornebex.utils;

import com.radios.radiolib.objet.UneRadio;
import com.ravencorp.ravenesslibrary.gestionapp.GestionApp;

import info.tornebex.slovaquie.MainActivity;

public class GestionRadio {
    // 0 = play, 1 = buffering, 2 = stop, 3 = error
    private int etatCourant = 2;
    private MainActivity mainActivity;
    public GestionRadio(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void addAction() {
        GestionApp gestionApp = mainActivity.gestionApp;
        if(gestionApp != null) gestionApp.addAction();
    }
    public void setBuffering(UneRadio uneRadio) {
        if(uneRadio != null) {
            mainActivity.myBddParam.setPosition(uneRadio.getId());
        }
        setEtatCourant(1);
    }

    public void setLikeRevert(UneRadio uneRadio) {
        // The flag flips first, so WrapperLike receives the new state: a radio that was liked is
        // sent with false.
        uneRadio.LIKED = !uneRadio.LIKED;
        new WrapperLike(mainActivity).execute(uneRadio, uneRadio.LIKED);
    }

    public int getEtatCourant() {
        return etatCourant;
    }

    public void setError() {
        setEtatCourant(3);
    }

    public void setEtatCourant(int etatCourant) {
        this.etatCourant = etatCourant;
    }

    public void setPlay() {
        setEtatCourant(0);
    }

    public void setPlayForce() {
        setEtatCourant(0);
    }

    public void setStop() {
        setEtatCourant(2);
    }
}
