/*
 * A RecyclerView that reports the end of each touch gesture. After normal dispatch, an ACTION_UP
 * event calls the callback registered through onTouchEventRecyclerView, passing whether the view
 * hierarchy handled that event.
 */
package com.im.bbchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TouchRecyclerView extends RecyclerView {
    private long mLastDownTime;
    private Function1<? super Boolean, Unit> _touch;
    public TouchRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public TouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final boolean intercept = super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            // Only the last finger lifting gives ACTION_UP here. Cancel and secondary pointer-up
            // events do not reach the callback, and nothing happens if no callback is registered.
            case MotionEvent.ACTION_UP:
                if (_touch!=null) _touch.invoke(intercept);
                break;
        }
        return intercept;
    }

    /**
     * Replaces any earlier callback; passing null turns reporting off.
     */
    public final void onTouchEventRecyclerView(Function1<? super Boolean, Unit> touch){
        _touch = touch;
    }
}
