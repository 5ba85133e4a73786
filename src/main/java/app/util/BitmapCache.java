/*
 * Scales bitmaps and keeps the results, by key, in one process-wide LRU cache. The cache is sized
 * in KiB to an eighth of the maximum heap. On a miss, the caller's source bitmap is recycled once
 * a separate scaled copy exists, so callers must not use it again. On a hit, the source is not
 * touched.
 */
package app.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmap缓存
 */
public final class BitmapCache {

    public static final BitmapCache instance = new BitmapCache();

    private BitmapCache() {}

    private static LruCache<String, Bitmap> cache;
    private static int cacheSize;

    public final Bitmap scaledBitmap(String key, Bitmap bitmap, int width, int height) {
        if (cacheSize == 0) {
            // Measured in KiB to match LruBitmapCache.sizeOf; a 256 MiB heap gives 268435456 /
            // 1024 / 8 = 32768 KiB.
            cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        }
        if (cache == null) {
            cache = new LruBitmapCache(cacheSize);
        }

        Bitmap tmp = null;
        try {
            tmp = (cache != null) ? cache.get(key) : null;
            // A null source on a miss returns null; any exception is printed and the current tmp
            // is returned.
            if (tmp == null && bitmap != null) {
                tmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                // 尺寸不变时返回的是原图本身，不能回收
                if (tmp != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (cache != null) {
                    cache.put(key, tmp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.gc();
        }
        return tmp;
    }
}
