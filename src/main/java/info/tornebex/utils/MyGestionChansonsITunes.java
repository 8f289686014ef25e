/*
 * Persists the base class's song list through the app's parameter store: loading reads the stored
 * list and saving writes the inherited list back.
 */
package info.tornebex.utils;

import com.radios.radiolib.objet.ChansonITunes;
import com.radios.radiolib.utils.GestionChansonsITunes;

import java.util.List;

public class MyGestionChansonsITunes extends GestionChansonsITunes {

    MyBddParam bddParam;

    public MyGestionChansonsITunes(MyBddParam b) {
        // Set before init() because the overridden load and save methods read it.
        bddParam = b;
        init();
    }

    @Override
    protected List<ChansonITunes> loadFromBdd() {
        return bddParam.getHistoricChanonsITunes();
    }

    @Override
    protected void saveToBdd() {
        bddParam.setHistoricChanonsITunes(list);
    }
}
