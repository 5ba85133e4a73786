/*
 * Static null checks used by the providers in this package.
 */
package di.provider;

public final class Preconditions {
    public static <T> void checkSet(T obj, Class<T> cls) {
        if (obj == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNullClass(T obj) {
        // Calling getClass on null throws NullPointerException, which is the whole check; its
        // result is unused.
        obj.getClass();
        return obj;
    }

    public static <T> T checkNotNull(T obj, String str) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(str);
    }
}
