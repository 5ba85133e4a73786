/*
 * Singleton factory for rounded GradientDrawables with a fill color and, when strokeColor is
 * non-zero, a stroke whose width comes from the DimenRes.strokeWidth dimension.
 */
package app.theme;

import app.meeting.DimenRes;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

import com.blankj.utilcode.util.Utils;

public final class ShapeDrawables {
    public static final ShapeDrawables INSTANCE = new ShapeDrawables();

    private ShapeDrawables() {
    }

    /**
     * Bit 4 of mask means strokeColor was omitted, so it becomes 0 and no stroke is drawn; the
     * marker is ignored.
     */
    public static GradientDrawable createShapeDrawable$default(ShapeDrawables shapeDrawables, int color, float cornerRadius, int strokeColor, int mask, Object marker) {
        if ((mask & 4) != 0) {
            strokeColor = 0;
        }

        return shapeDrawables.createShapeDrawable(color, cornerRadius, strokeColor);
    }

    /** Without a stroke (strokeColor 0), as the Kotlin default gives it. */
    public final GradientDrawable createShapeDrawable(int color, float cornerRadius) {
        return createShapeDrawable(color, cornerRadius, 0);
    }

    public final GradientDrawable createShapeDrawable(int color, float cornerRadius, @ColorInt int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        // 0 doubles as no stroke, so fully transparent 0x00000000 cannot be used as a stroke
        // color.
        if (strokeColor != 0) {
            // getDimension yields pixels as a float, and the cast truncates, e.g. 1.5 becomes 1.
            drawable.setStroke((int) Utils.getApp().getResources().getDimension(DimenRes.strokeWidth), strokeColor);
        }

        return drawable;
    }
}
