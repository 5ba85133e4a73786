/*
 * Holds compile-time integer identifier constants that Java inlines into every class reading them.
 */
package app.ids;

public final class IdConstantsC {
    public static final int firstId = 2132017645;
    public static final int secondId = 2132017648;
}
