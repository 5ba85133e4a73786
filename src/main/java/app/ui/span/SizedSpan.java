/*
 * Abstract replacement span whose subclasses draw the text themselves in drawContent. getSize
 * measures the range and stores that width for subclasses to read. It also copies the paint's font
 * metrics into the layout's metrics so the line keeps normal text height. draw forces full opacity
 * around drawContent and then restores the paint's original alpha.
 */
package app.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * <pre class="prettyprint"><b>富文本抽象类，绘制文本父类</b>
 */
public abstract class SizedSpan extends ReplacementSpan {
    /**
     * Written by getSize and read through getWidth. It holds 0 until the span is first measured.
     */
    private float width;

    public float getWidth() {
        return width;
    }

    public abstract void drawContent(Canvas canvas, Paint paint, CharSequence text, int start, int end, float x, int top, int baseline, int bottom);

    /**
     * By default the width is the paint's text width for the range. Subclasses can override it to
     * report a different width.
     */
    public float measureWidth(Paint paint, Paint.FontMetricsInt fm, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseline, int bottom, Paint paint) {
        int alpha = paint.getAlpha();
        // Example: an incoming alpha of 128 is raised to 255 for drawing and set back to 128
        // afterwards.
        if (alpha != 255) {
            paint.setAlpha(255);
        }
        drawContent(canvas, paint, text, start, end, x, top, baseline, bottom);
        paint.setAlpha(alpha);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metricsInt) {
        width = measureWidth(paint, metricsInt, text, start, end);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The layout passes null when it needs only the width, so the metrics copy is skipped
        // then.
        if (metricsInt != null) {
            metricsInt.top = fm.top;
            metricsInt.ascent = fm.ascent;
            metricsInt.descent = fm.descent;
            metricsInt.bottom = fm.bottom;
        }
        return (int) width;
    }

}
