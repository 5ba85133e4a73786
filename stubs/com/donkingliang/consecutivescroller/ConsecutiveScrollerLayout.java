// Stand-in for ConsecutiveScroller's ConsecutiveScrollerLayout (com.donkingliang.consecutivescroller):
// a plain vertical LinearLayout (no joined scrolling of its children).
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ConsecutiveScrollerLayout extends LinearLayout {
    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Scrolls so that child sits offset pixels below the top. This stand-in does not scroll its
     * children as one, so they already stand where they are laid out and nothing moves.
     */
    public void scrollToChildWithOffset(View child, int offset) {
    }
}
