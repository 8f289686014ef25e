package info.tornebex.objet;

/**
 * Category offered by the add-a-radio form.
 */
public class Category {
    /**
     * Both start empty rather than null.
     */
    public String ID = "";
    public String NOM = "";
}
