// Stand-in for Glide's renamed BitmapPool (k3.d_2): hands on to the real com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool.
package k3;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class d_2 {
    private final BitmapPool pool;
    public d_2(BitmapPool pool) { this.pool = pool; }
    /** get(width, height, config) */
    public Bitmap d(int width, int height, Bitmap.Config config) { return pool.get(width, height, config); }
    /** put(bitmap) */
    public void c(Bitmap bitmap) { pool.put(bitmap); }
}
