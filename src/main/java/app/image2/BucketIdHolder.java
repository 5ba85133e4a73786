/*
 * Circle-crops through Glide's TransformationUtils, then paints the ring onto that same cropped
 * bitmap, so one bitmap is returned.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * The bitmap work of CircleCropWithBorder: a circle crop with a border ring drawn inside its edge.
 */
final class BucketIdHolder {
    private BucketIdHolder() {
    }

    static Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight, int borderWidth, int borderColor) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A zero or negative width gives back the bare crop.
        if (borderWidth <= 0) {
            return circle;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        Canvas canvas = new Canvas(circle);
        // A stroke straddles its path, so the radius is cut by half the width: on a 100x100 crop
        // with width 8 the path has radius 46 and the ring covers 42 to 50 from the centre.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2f, paint);
        canvas.setBitmap(null);
        return circle;
    }
}
