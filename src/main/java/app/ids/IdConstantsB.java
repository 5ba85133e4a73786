/*
 * Holds one compile-time integer identifier constant that Java inlines into its readers.
 */
package app.ids;

public final class IdConstantsB {
    public static final int singleId = 2131231882;
}
