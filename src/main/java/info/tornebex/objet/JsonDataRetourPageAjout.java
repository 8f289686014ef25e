package info.tornebex.objet;

/**
 * Server answer to a radio suggestion.
 */
public class JsonDataRetourPageAjout {
    /**
     * Failure with no message until an answer sets these fields.
     */
    public boolean SUCCES = false;
    public String ERROR_MESSAGE = "";
}
