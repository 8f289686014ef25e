/*
 * Holds the two sort direction values, ascending and descending, as shared string constants.
 */
package info.tornebex.utils;

public class MyOrder {
    public static final String asc = "asc";
    public static final String desc = "desc";
}
