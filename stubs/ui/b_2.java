// Stand-in for TextDrawable under its renamed name (ui.b_2): a rounded rectangle of one colour with a
// letter in white in its middle. a() = builder(); on the builder c() = beginConfig(), d() = toUpperCase(),
// a() = endConfig(); e_2.b(text, color, radius) = buildRoundRect.
package ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;
import java.util.Locale;

public class b_2 extends ShapeDrawable {
    public interface e_2 {
        b_2 b(String text, int color, int radius);
    }

    public static final class d_2 implements e_2 {
        private boolean upperCase;

        public d_2 c() {
            return this;
        }

        public d_2 d() {
            upperCase = true;
            return this;
        }

        public e_2 a() {
            return this;
        }

        @Override
        public b_2 b(String text, int color, int radius) {
            return new b_2(upperCase && text != null ? text.toUpperCase(Locale.ROOT) : text, color, radius);
        }
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private b_2(String text, int color, int radius) {
        super(roundRect(radius));
        this.text = text == null ? "" : text;
        getPaint().setColor(color);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // This stub always draws the letter in fake bold, while TextDrawable does so only after
        // bold() in its config; the stub's builder offers only toUpperCase, with no font, border
        // or size settings.
        textPaint.setFakeBoldText(true);
    }

    public static d_2 a() {
        return new d_2();
    }

    private static RoundRectShape roundRect(int radius) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return new RoundRectShape(radii, null, null);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
