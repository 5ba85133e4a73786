/*
 * Wraps an android.util.LruCache keyed by Integer, along with an enabled flag that starts true.
 * clear evicts every entry. Because sizeOf is not overridden, the capacity of 2 * 1024 * 1024
 * counts entries, not bytes.
 */
package chat.cache;

import android.util.LruCache;

public class IntKeyedCache<T> {
    private boolean enabled;
    private LruCache<Integer, T> cache;

    public IntKeyedCache() {
        enabled = true;
        createCache();
    }

    private void createCache() {
        cache =
                new LruCache<Integer, T>(2 * 1024 * 1024) {
                    @Override
                    protected void entryRemoved(
                            boolean evicted, Integer key, T oldValue, T newValue) {
                        super.entryRemoved(evicted, key, oldValue, newValue);
                    }
                };
    }

    public void clear() {
        cache.evictAll();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
