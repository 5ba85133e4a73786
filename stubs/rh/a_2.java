// Stand-in for a renamed Glide transformation (rh.a_2): crops a bitmap to a circle with a border of
// the given width and colour; a BitmapTransformation of the served Glide.
package rh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class a_2 extends BitmapTransformation {
    private final int borderWidth;
    private final int color;

    public a_2(int borderWidth, int color) {
        this.borderWidth = borderWidth;
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (borderWidth <= 0) {
            return circle;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(color);
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2f, paint);
        return circle;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("rh.a_2" + borderWidth + color).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof a_2 && ((a_2) o).borderWidth == borderWidth && ((a_2) o).color == color;
    }

    @Override
    public int hashCode() {
        return ("rh.a_2" + borderWidth + color).hashCode();
    }
}
