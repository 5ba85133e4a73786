/*
 * A NestedScrollView that, on every scroll change, records whether it is at the very top or the
 * very bottom of its content. Other code can read both flags through the getters, and the setters
 * let it overwrite them until the next scroll event.
 */
package com.im.bbchat.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchScrollView extends NestedScrollView {
    private final String TAG = "SearchPoiBehavior";
    private boolean isScrollAtTop;
    private boolean isScrollAtBottom;

    public final boolean isScrollAtTop() {
        return this.isScrollAtTop;
    }

    public final void setScrollAtTop(boolean scrollAtTop) {
        this.isScrollAtTop = scrollAtTop;
    }

    public final boolean isScrollAtBottom() {
        return this.isScrollAtBottom;
    }

    public final void setScrollAtBottom(boolean scrollAtBottom) {
        this.isScrollAtBottom = scrollAtBottom;
    }

    public SearchScrollView(Context context) {
        this(context, (AttributeSet)null, 2, (DefaultConstructorMarker)null);
    }

    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Assumes a child at index 0 exists whenever a scroll fires; that child's height
                // is the full content height.
                int childHeight = SearchScrollView.this.getChildAt(0).getHeight();
                Log.d(SearchScrollView.this.TAG, "null() called with: scrollHeight = " + SearchScrollView.this.getHeight() + " childHeight = " + childHeight + ", scrollX = " + scrollX + ", scrollY = " + scrollY + ", oldScrollX = " + oldScrollX + ", oldScrollY = " + oldScrollY);
                // Top means a scroll offset of exactly 0.
                SearchScrollView.this.setScrollAtTop(scrollY == 0);
                // Bottom uses exact equality. A view 800 px tall over a 2000 px child is at the
                // bottom only when scrollY is 1200; any other offset leaves the flag false.
                SearchScrollView.this.setScrollAtBottom(scrollY + SearchScrollView.this.getHeight() == childHeight);
            }
        });
    }

    public SearchScrollView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set, attrs becomes null; the one-argument constructor passes mask
        // 2.
        this(context, (mask & 2) != 0 ? null : attrs);
    }
}
