/*
 * Replacement span that stacks several child spans over the same text range. Drawing calls each
 * child in list order at the same x and baseline. Measuring reports the widest child, and
 * paint-state updates go to each child in turn after the base class.
 */
package app.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import java.util.Arrays;
import java.util.List;

public class CompositeSpan extends ReplacementSpan {

    private final List<ReplacementSpan> spans;
    private float maxWidth;

    /**
     * Arrays.asList wraps the varargs array as a fixed-size list. With no spans, the composite
     * draws nothing and measures as width 0.
     */
    public CompositeSpan(ReplacementSpan... spans) {
        this.spans = Arrays.asList(spans);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseline, int bottom, Paint paint) {
        for (ReplacementSpan span : spans) {
            // Children draw in argument order, so later spans paint over earlier ones.
            span.draw(canvas, text, start, end, x, top, baseline, bottom, paint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        maxWidth = 0;
        for (ReplacementSpan span : spans) {
            // Every child receives the same fm object, so whichever child writes to it last
            // decides the line metrics.
            int spanWidth = span.getSize(paint, text, start, end, fm);
            // maxWidth is reset at the start of each call, so the reported size reflects only the
            // current measurement.
            maxWidth = Math.max(maxWidth, spanWidth);
        }
        return (int) maxWidth;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        for (ReplacementSpan span : spans) {
            span.updateDrawState(ds);
        }
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        super.updateMeasureState(tp);
        for (ReplacementSpan span : spans) {
            span.updateMeasureState(tp);
        }
    }
}
