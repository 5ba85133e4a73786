/*
 * Span that draws only the outline of its text, in a set color and stroke width. It uses its own
 * paint, copied from the incoming one on each draw, so the caller's paint keeps its style and
 * color.
 */
package app.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;

public class StrokeTextSpan extends SizedSpan {
    private final Paint strokePaint = new Paint();
    private int textColor;
    /**
     * Stays 0 unless set. For an Android Paint, 0 means a hairline stroke.
     */
    private int strokeWidth;

    @Override
    public void drawContent(Canvas canvas, Paint paint, CharSequence text, int start, int end, float x, int top, int baseline, int bottom) {
        // Copying first carries over the typeface, size and flags. The lines that follow then
        // override the fields the outline needs.
        strokePaint.set(paint);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(textColor);
        canvas.drawText(text, start, end, x, baseline, strokePaint);
    }

    public StrokeTextSpan setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public StrokeTextSpan setStrokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

}
