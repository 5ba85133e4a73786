/*
 * Glide BitmapTransformation that rounds each corner of a bitmap by its own integer radius,
 * delegating the drawing to RoundedCornerUtil.roundCorners. The four radii set in the constructor
 * drive the drawing, the disk cache key, equals and hashCode. Two transforms with the same radii
 * in the same corners are therefore interchangeable for Glide's caches.
 */
package image.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Fixed prefix of the cache key digest; updateDiskCacheKey appends the four radii after it.
     */
    private static final byte[] idBytes = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(com.bumptech.glide.load.Key.CHARSET);
    private int topLeft = 0;
    private int topRight = 0;
    private int bottomRight = 0;
    private int bottomLeft = 0;

    public RoundedCornersTransform(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // The key is the fixed prefix followed by 16 bytes, which are the four radii as big-endian
        // ints in top-left, top-right, bottom-right, bottom-left order.
        digest.update(idBytes);
        // Each corner goes into the key so different corner layouts never share a cache entry.
        byte[] radiusData = ByteBuffer.allocate(16)
                .putInt(topLeft).putInt(topRight).putInt(bottomRight).putInt(bottomLeft).array();
        digest.update(radiusData);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int w, int h) {
        // The target width and height are ignored, and the radii apply to the bitmap as passed in.
        return RoundedCornerUtil.roundCorners(pool, toTransform, topLeft, topRight, bottomRight, bottomLeft);
    }

    @Override
    public boolean equals(Object o) {
        // Compares all four radii corner by corner, so (8,0,0,0) and (0,8,0,0) are different
        // transforms.
        return o instanceof RoundedCornersTransform
                && topLeft == ((RoundedCornersTransform) o).topLeft
                && topRight == ((RoundedCornersTransform) o).topRight
                && bottomRight == ((RoundedCornersTransform) o).bottomRight
                && bottomLeft == ((RoundedCornersTransform) o).bottomLeft;
    }

    @Override
    public int hashCode() {
        // Hashes only the sum of the radii, so (8,0,0,0) and (0,8,0,0) both hash from 8; equals
        // then tells them apart.
        return Util.hashCode(-569625254, Util.hashCode((float) (topLeft + topRight + bottomRight + bottomLeft)));
    }

}
