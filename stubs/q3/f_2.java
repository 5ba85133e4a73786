// Stand-in for Glide's renamed BitmapTransformation (q3.f_2): extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation.
package q3;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import java.security.MessageDigest;

public abstract class f_2 extends BitmapTransformation {
    /** transform(pool, toTransform, outWidth, outHeight) */
    protected abstract Bitmap c(k3.d_2 pool, Bitmap toTransform, int outWidth, int outHeight);

    /** updateDiskCacheKey(digest) */
    public abstract void b(MessageDigest messageDigest);

    @Override
    protected final Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return c(new k3.d_2(pool), toTransform, outWidth, outHeight);
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        b(messageDigest);
    }
}
