package coroutine.task;

import rr.g_2;

/**
 * Context element that carries one value under the shared KEY.
 */
final class ContextValue<T> extends rr.a_2 {
    public static final Key KEY = new Key(null);
    private final T value;

    public ContextValue(T value) {
        // Every instance uses the same KEY, so a context holds at most one ContextValue.
        super(KEY);
        this.value = value;
    }

    public final T getValue() {
        return this.value;
    }

    public static final  class Key implements g_2.c_2<ContextValue<?>> {

        private Key() {
        }

        public Key(as.g_2 marker) {
            this();
        }
    }
}
