/*
 * Provider that hands back one fixed instance given at creation.
 */
package di.provider;

public final class InstanceProvider<T> implements ProviderContract<T> {

    private static final InstanceProvider<Object> NULL_INSTANCE = new InstanceProvider<>(null);
    private final T instance;

    private InstanceProvider(T t) {
        this.instance = t;
    }

    /**
     * Null is rejected with a NullPointerException, so get on a provider from of never returns
     * null.
     */
    public static <T> ProviderContract<T> of(T t) {
        return new InstanceProvider<>(Preconditions.checkNotNull(t, "instance cannot be null"));
    }

    @Override
    public T get() {
        return this.instance;
    }
}
