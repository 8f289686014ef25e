/*
 * Holds the two sort key strings, by name and by date, as shared constants.
 */
package info.tornebex.utils;

public class MySort {
    public static final String byName = "SORT_BY_NAME";
    public static final String byDate = "SORT_BY_DATE";
}
