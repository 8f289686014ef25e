package info.tornebex.objet;

import com.radios.radiolib.objet.UneRadio;

/**
 * Radio list answer of the server (read by Gson, cached by MyBddParam).
 */
public class JsonData {
    /**
     * Starts empty, so the radio count is zero until a list is set.
     */
    public UneRadio[] RADIOS = new UneRadio[0];
}
