// Stand-in for CircleProgressView (at.grabner.circleprogress): a ring filled to value/maxValue with a text in its middle.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private float current;
    private float max = 100f;
    private String text = "";

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * density);
        ring.setColor(0xFFFFFFFF);
        rim.setStyle(Paint.Style.STROKE);
        rim.setStrokeWidth(3 * density);
        rim.setColor(0x00000000);
        label.setColor(0xFFFFFFFF);
        label.setTextSize(10 * density);
        label.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value) {
        current = Math.max(0f, Math.min(max, value));
        invalidate();
    }

    public float getValue() {
        return current;
    }

    public void setMaxValue(float maxValue) {
        max = maxValue;
        invalidate();
    }

    public float getMaxValue() {
        return max;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        label.setColor(color);
        invalidate();
    }

    /** The colour of the full ring under the bar (transparent until set). */
    public void setRimColor(int color) {
        rim.setColor(color);
        invalidate();
    }

    /** The library's unit text ("%") colour; this stand-in draws no unit text. */
    public void setUnitColor(int color) {
    }

    /** The library takes a gradient of bar colours; the ring is drawn in the first. */
    public void setBarColor(int... barColors) {
        if (barColors != null && barColors.length > 0) {
            ring.setColor(barColors[0]);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ring.getStrokeWidth() / 2;
        box.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(box, 0f, 360f, false, rim);
        canvas.drawArc(box, -90f, 360f * current / max, false, ring);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (label.ascent() + label.descent()) / 2, label);
    }
}
