package app.ui.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Draws the shape a {@link ShapeState} describes: a rectangle (with corner radii), oval, line or ring
 * in GradientDrawable's sense, filled with the solid color or a linear gradient of the colors along
 * the state's angle, and outlined by the stroke.
 */
public class ShapeDrawable extends Drawable {
    private final ShapeState state;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 0xFF;
    private ColorFilter colorFilter;

    public ShapeDrawable(ShapeState state) {
        this.state = state;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke is centred on the outline, so the outline is inset by half its width to keep
        // the stroke inside the bounds.
        float inset = state.strokeWidth > 0 ? state.strokeWidth / 2f : 0;
        RectF rect = new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        ColorFilter filter = colorFilter != null ? colorFilter
                : state.tintColor != 0 ? new PorterDuffColorFilter(state.tintColor, PorterDuff.Mode.SRC_IN) : null;
        boolean fill = preparePaint(fillPaint, state.colors, state.solidColor, rect, filter);
        boolean stroke = state.strokeWidth > 0 && preparePaint(strokePaint, state.strokeColors, state.strokeColor, rect, filter);
        if (stroke) {
            strokePaint.setStrokeWidth(state.strokeWidth);
            strokePaint.setPathEffect(state.dashWidth > 0 ? new DashPathEffect(new float[]{state.dashWidth, state.dashGap}, 0) : null);
        }
        switch (state.shapeType) {
            case GradientDrawable.OVAL:
                if (fill) canvas.drawOval(rect, fillPaint);
                if (stroke) canvas.drawOval(rect, strokePaint);
                break;
            case GradientDrawable.LINE:
                if (stroke) canvas.drawLine(rect.left, rect.centerY(), rect.right, rect.centerY(), strokePaint);
                break;
            case GradientDrawable.RING:
                Path ring = ringPath(bounds);
                if (fill) canvas.drawPath(ring, fillPaint);
                if (stroke) canvas.drawPath(ring, strokePaint);
                break;
            default:
                Path path = new Path();
                if (state.cornerRadii != null) {
                    path.addRoundRect(rect, state.cornerRadii, Path.Direction.CW);
                } else {
                    path.addRoundRect(rect, state.cornerRadius, state.cornerRadius, Path.Direction.CW);
                }
                if (fill) canvas.drawPath(path, fillPaint);
                if (stroke) canvas.drawPath(path, strokePaint);
                break;
        }
    }

    /** Sets a paint to the colors (a gradient) or the single color; false when nothing would show. */
    private boolean preparePaint(Paint paint, int[] colors, int color, RectF rect, ColorFilter filter) {
        paint.setColorFilter(filter);
        if (colors != null && colors.length > 1) {
            paint.setShader(gradient(colors, rect));
            paint.setAlpha(alpha);
            return true;
        }
        paint.setShader(null);
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 0xFF);
        return paint.getAlpha() != 0;
    }

    /** A linear gradient across rect in GradientDrawable's direction: angle 0 runs left to right, 90 bottom to top, 270 top to bottom. */
    private LinearGradient gradient(int[] colors, RectF rect) {
        double radians = Math.toRadians(((state.angle % 360) + 360) % 360);
        float dx = (float) Math.cos(radians) * rect.width() / 2;
        float dy = (float) -Math.sin(radians) * rect.height() / 2;
        float[] positions = state.colorPositions != null && state.colorPositions.length == colors.length ? state.colorPositions : null;
        return new LinearGradient(rect.centerX() - dx, rect.centerY() - dy, rect.centerX() + dx, rect.centerY() + dy,
                colors, positions, Shader.TileMode.CLAMP);
    }

    /** A ring centred in the bounds: GradientDrawable's defaults are an inner radius of a third and a thickness of a ninth of the width. */
    private Path ringPath(Rect bounds) {
        float width = bounds.width();
        float thickness = state.ringThickness > 0 ? state.ringThickness : state.thickness > 0 ? state.thickness
                : width / (state.thicknessRatio > 0 ? state.thicknessRatio : 9f);
        float inner = state.innerRadius > 0 ? state.innerRadius : width / (state.innerRadiusRatio > 0 ? state.innerRadiusRatio : 3f);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), inner + thickness, Path.Direction.CW);
        path.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), inner, Path.Direction.CCW);
        return path;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return state.opaque && alpha == 0xFF ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
