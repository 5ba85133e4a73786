package com.im.sdk.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * RecyclerView that gives up a gesture that ended mostly vertical.
 */
public final class IMConversationRecView extends RecyclerView {
    private float endX;
    private float endY;
    private float startX;
    private float startY;
    private final String TAG;

    public IMConversationRecView(Context context) {
        // Mask 2 means the attrs argument is replaced by null.
        this(context, null, 2, null);
    }

    public IMConversationRecView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public IMConversationRecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.TAG = "IMConversationRecView";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Integer it = ev != null ? Integer.valueOf(ev.getAction()) : null;
        // Action 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP.
        if (it == null || it.intValue() != 0) {
            if (it == null || it.intValue() != 2) {
                if (it != null && it.intValue() == 1) {
                    endX = ev.getRawX();
                    endY = ev.getRawY();
                    float dx = Math.abs(this.endX - this.startX);
                    float dy = Math.abs(this.endY - this.startY);
                    float absDy = Math.abs(dy);
                    // On UP, a net movement that is more vertical than horizontal is not
                    // dispatched, so the list ignores it; for example dy=40 and dx=10 returns
                    // false.
                    if (absDy > Math.abs(dx)) {
                        return false;
                    }
                }
            } else {
                // MOVE also resets the start point, so only the last move-to-up segment is
                // compared.
                startX = ev.getRawX();
                startY = ev.getRawY();
            }
        } else {
            startX = ev.getRawX();
            startY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        Integer it = e != null ? Integer.valueOf(e.getAction()) : null;
        if (it == null || it.intValue() != 0) {
            if (it == null || it.intValue() != 2) {
                if (it != null && it.intValue() == 1) {
                    endX = e.getRawX();
                    endY = e.getRawY();
                }
            } else {
                startX = e.getRawX();
                startY = e.getRawY();
            }
        } else {
            startX = e.getRawX();
            startY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }
}
