/*
 * Span that paints its text range through a linear-gradient shader built from the configured
 * colors and positions on every draw. The chained setters configure it, and SizedSpan supplies the
 * measured width and the alpha handling around drawContent.
 */
package app.ui.span;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * <pre class="prettyprint"><b>渐变文本</b>
 */
public class GradientTextSpan extends SizedSpan {
    private int[] colors;
    private float[] positions;
    /**
     * 1 selects a vertical gradient, and any other value, including the default 0, selects a
     * horizontal one.
     */
    private int gradientMode;

    @Override
    public void drawContent(Canvas canvas, Paint paint, CharSequence text, int start, int end, float x, int top, int baseline, int bottom) {
        Shader linearGradient;
        // vertical (y0 = top and y1 != y0, x0 = x1 = 0)
        if (gradientMode == 1) {
            // The ascent is negative, so this gives the line height. Example: ascent -20 and
            // descent 5 give 25, so the gradient runs from top to top + 25.
            float y1 = paint.descent() - paint.ascent();
            linearGradient = new LinearGradient(0, top, 0, top + y1, colors, positions, Shader.TileMode.REPEAT);
            //horizontal
        } else {
            // The width recorded by the last getSize call. It is 0 if the span was never measured.
            float width = getWidth();
            // REPEAT tiles the gradient beyond its end points.
            linearGradient = new LinearGradient(x, 0, x + width, 0, colors, positions, Shader.TileMode.REPEAT);
        }
        paint.setShader(linearGradient);
        canvas.drawText(text, start, end, x, baseline, paint);
    }

    public GradientTextSpan setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public GradientTextSpan setPositions(float[] positions) {
        this.positions = positions;
        return this;
    }

    public GradientTextSpan setGradientMode(int gradientMode) {
        this.gradientMode = gradientMode;
        return this;
    }
}
