// Stand-in for EasyView's EasyRelativeLayout (com.github.easyview): a RelativeLayout with rounded corners and a border
// from the EasyView attributes.
package com.github.easyview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/**
 * Only dispatchDraw, that is the children, passes through RoundCorners' clipped layer, so the
 * layout's own background is not clipped.
 */
public class EasyRelativeLayout extends RelativeLayout {
    private final RoundCorners corners;

    public EasyRelativeLayout(Context context) {
        this(context, null);
    }

    public EasyRelativeLayout(Context context, AttributeSet attrs) {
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
