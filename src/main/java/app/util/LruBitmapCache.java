/*
 * LRU cache of bitmaps by string key, with size counted in KiB.
 */
package app.util;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class LruBitmapCache extends LruCache<String, Bitmap> {
    LruBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Converts bytes to KiB to match the KiB budget BitmapCache passes as maxSize; integer
        // division rounds down.
        return value.getByteCount() / 1024;
    }
}
