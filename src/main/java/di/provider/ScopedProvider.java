/*
 * Provider decorator that runs the wrapped factory on the first get and returns that cached result
 * on later calls, across threads. The volatile fields and the lock around the first call give
 * double-checked initialisation. A sentinel object marks the empty state, so a null result is
 * cached like any other value.
 */
package di.provider;

import com.google.firebase.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Object value = UNINITIALIZED;
    private volatile Provider<T> factory;

    private ScopedProvider(Provider<T> factory) {
        this.factory = factory;
    }

    public static <P extends Provider<T>, T> Provider<T> wrap(P p) {
        Preconditions.checkNotNullClass(p);
        // A provider that is already scoped is returned as is, so wrapping twice adds no second
        // cache.
        return p instanceof ScopedProvider ? p : new ScopedProvider<>(p);
    }

    public static Object checkRecursion(Object previous, Object result) {
        // If the factory re-entered get on this provider, value was already set inside that call;
        // a different outer result is rejected and the same one is accepted.
        if ((previous != UNINITIALIZED) && previous != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + previous + " & " + result + ". This is likely due to a circular dependency.");
        }
        return result;
    }

    @Override
    public T get() {
        // double-checked lazy initialisation; the factory is released once used
        T result = (T) this.value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = (T) this.value;
                if (result == UNINITIALIZED) {
                    result = this.factory.get();
                    this.value = checkRecursion(this.value, result);
                    this.factory = null;
                }
            }
        }
        return result;
    }
}
