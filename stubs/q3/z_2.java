// Stand-in for Glide's renamed RoundedCorners (q3.z_2, final in Glide): a BitmapTransformation handing on to TransformationUtils.roundedCorners.
package q3;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class z_2 extends BitmapTransformation {
    private static final byte[] ID = "q3.z_2".getBytes(CHARSET);
    private final int roundingRadius;

    public z_2(int roundingRadius) { this.roundingRadius = roundingRadius; }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, roundingRadius);
    }

    @Override
    public boolean equals(Object o) { return o instanceof z_2 && ((z_2) o).roundingRadius == roundingRadius; }

    @Override
    public int hashCode() { return 31 * z_2.class.hashCode() + roundingRadius; }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array());
    }
}
