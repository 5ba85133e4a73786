/*
 * Holds compile-time integer identifier constants that Java inlines into every class reading them.
 */
package app.ids;

public final class IdConstantsA {
    public static final int firstId = 2130968773;
    public static final int secondId = 2130969078;
    public static final int thirdId = 2130969803;
}
