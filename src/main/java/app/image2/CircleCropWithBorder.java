/*
 * Glide bitmap transformation that passes the pool, source bitmap, target size, border width and
 * border color to BucketIdHolder.transform and returns its result. Glide's disk cache key, equals
 * and hashCode are all built from the same two ints. As a result, instances with equal settings
 * share cached output, and instances with different settings get different keys.
 */
package app.image2;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CircleCropWithBorder extends BitmapTransformation {
    private static final byte[] CACHE_KEY;
    private int borderWidth;
    private int borderColor;


    static {
        // Constant key bytes; borderWidth and borderColor are appended in updateDiskCacheKey.
        CACHE_KEY = "com.im.bbchat.utils.glide.CircleCropWithBorder1".getBytes(Key.CHARSET);
    }

    public CircleCropWithBorder(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
        messageDigest.update(CACHE_KEY);
        // Eight bytes hold width then color as big-endian ints: width 2 with color 0xFF000000
        // gives 00 00 00 02 FF 00 00 00.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
    }

    @Override
    @Nullable
    protected Bitmap transform(@NotNull BitmapPool pool, @NotNull Bitmap toTransform, int outWidth, int outHeight) {
        return BucketIdHolder.transform(pool, toTransform, outWidth, outHeight, this.borderWidth, this.borderColor);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Instances compare equal when their border settings match, consistent with
        // hashCode and cache key.
        return other instanceof CircleCropWithBorder
                && ((CircleCropWithBorder) other).borderWidth == borderWidth
                && ((CircleCropWithBorder) other).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Width 2 and color 0 give -162884448 + 31 * 62 = -162882526.
        return -162884448 + 31 * (31 * borderWidth + borderColor);
    }
}
