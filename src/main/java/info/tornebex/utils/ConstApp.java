/*
 * Declares a final class that has no members.
 */
package info.tornebex.utils;

public final class ConstApp  {
}
