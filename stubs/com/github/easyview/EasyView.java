// Stand-in for EasyView's EasyView (com.github.easyview): a FrameLayout with rounded corners and a border
// from the EasyView attributes.
package com.github.easyview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * Only dispatchDraw, the children, passes through RoundCorners' clipped layer, not the frame's own
 * background.
 */
public class EasyView extends FrameLayout {
    private final RoundCorners corners;

    public EasyView(Context context) {
        this(context, null);
    }

    public EasyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        corners = new RoundCorners(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        corners.setSize(w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saveCount = corners.begin(canvas);
        super.dispatchDraw(canvas);
        corners.finish(canvas, saveCount);
    }
}
