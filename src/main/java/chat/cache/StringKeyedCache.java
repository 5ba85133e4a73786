/*
 * Builds a String-keyed LruCache and sets an enabled flag to true. Because sizeOf keeps its
 * default, the 2 * 1024 * 1024 capacity is a count of entries.
 */
package chat.cache;

import android.util.LruCache;

public class StringKeyedCache<T> {
    private boolean enabled;
    private LruCache<String, T> cache;

    public StringKeyedCache() {
        enabled = true;
        createCache();
    }

    private void createCache() {
        cache = new LruCache<String, T>(2 * 1024 * 1024) {
            @Override
            protected void entryRemoved(boolean evicted, String key, T oldValue, T newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }
}
