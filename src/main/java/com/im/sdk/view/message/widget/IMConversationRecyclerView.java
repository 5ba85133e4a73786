/*
 * RecyclerView for the chat conversation that reports touches to a chat callback. Each touch event
 * reaching onTouchEvent is logged and, unless the cancel flag is set, calls the delegate's
 * onComplete before normal scroll handling. The flag is set from outside through either of two
 * setters, and downY is only stored for callers.
 */
package com.im.sdk.view.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.FileLogger;

import com.im.sdk.view.ChatView;

public final class IMConversationRecyclerView extends RecyclerView {

    private float downY;
    /**
     * When true, only the delegate call is skipped; both branches still hand the event to
     * RecyclerView, so scrolling behaves the same.
     */
    private boolean mIsCancelTouchEvent;
    private ChatView.Callback delegate;
    private final String TAG = "IMConversationRecyclerV";
    private long mLastDownTime;
    public IMConversationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
        });
    }

    public IMConversationRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public IMConversationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public final void setChatDelegate(ChatView.Callback delegate) {
        this.delegate = delegate;
    }


    public final boolean getMIsCancelTouchEvent() {
        return this.mIsCancelTouchEvent;
    }

    public final void setMIsCancelTouchEvent(boolean mIsCancelTouchEvent) {
        this.mIsCancelTouchEvent = mIsCancelTouchEvent;
    }

    public final float getDownY() {
        return this.downY;
    }

    public final void setDownY(float downY) {
        this.downY = downY;
    }

    /**
     * Writes the same flag as setMIsCancelTouchEvent.
     */
    public final void setCancelTouchEvent(boolean mIsCancelTouchEvent) {
        this.mIsCancelTouchEvent = mIsCancelTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FileLogger.debug$default(FileLogger.Companion.getInstance(), this.TAG, "onTouchEvent() called with: mIsCancelTouchEvent = " + this.mIsCancelTouchEvent,
                false, false, 12, null);
        if (this.mIsCancelTouchEvent) {
            return super.onTouchEvent(event);
        } else {
            ChatView.Callback callback = this.delegate;
            if (callback != null) {
                // Fires for the DOWN, for each MOVE and for the UP of a gesture, so it runs many
                // times per swipe; a null delegate just skips it.
                callback.onComplete();
            }

            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }



}
