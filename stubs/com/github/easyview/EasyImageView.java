// Stand-in for EasyView's EasyImageView (com.github.easyview): a AppCompatImageView with rounded corners and a border
// from the EasyView attributes.
package com.github.easyview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Wraps all of draw(), background included, in RoundCorners' clipped layer; setRadius sets one
 * radius for all four corners.
 */
public class EasyImageView extends AppCompatImageView {
    private final RoundCorners corners;

    public EasyImageView(Context context) {
        this(context, null);
    }

    public EasyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        corners = new RoundCorners(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        corners.setSize(w, h);
    }

    public void setRadius(float radius) {
        corners.setRadius(radius);
        invalidate();
    }

    public void setRadius(int radius) {
        setRadius((float) radius);
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = corners.begin(canvas);
        super.draw(canvas);
        corners.finish(canvas, saveCount);
    }
}
