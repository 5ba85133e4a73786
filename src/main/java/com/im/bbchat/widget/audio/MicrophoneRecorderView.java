/*
 * Drives a three-state recorder from raw touch events. A press with the microphone permission
 * moves from not running to held. While held, an upward slide moves it to locked, and a release or
 * cancel moves it back to not running. The locked state ends only through sendAction or
 * lockDropTargetHide, because touch release is ignored once locked. Each transition that matters
 * is reported through the single listener, and the press's raw screen coordinates are kept as the
 * reference for later moves.
 */
package com.im.bbchat.widget.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * The hold-to-record button of the chat input: pressing starts a recording, releasing sends it,
 * sliding left past a quarter of the screen cancels it and sliding up past the view's height
 * locks it, after which sendAction() ends it.
 */
public class MicrophoneRecorderView extends FrameLayout {

    public interface Listener {
        void onRecordPressed();

        void onRecordReleased();

        void onRecordCanceled();

        void onRecordLocked();

        void onRecordMoved(float x, float absoluteX);

        void onRecordPermissionRequired();
    }

    /**
     * RUNNING_LOCKED keeps the recording going after the finger lifts.
     */
    private enum State { NOT_RUNNING, RUNNING_HELD, RUNNING_LOCKED }

    private Listener listener;
    private State state = State.NOT_RUNNING;
    private float startX;
    private float startY;

    public MicrophoneRecorderView(Context context) {
        super(context);
    }

    public MicrophoneRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MicrophoneRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Ends a held or locked recording as if it were released. */
    public void sendAction() {
        // Works from the held state too, and reports a release there as well.
        if (state != State.NOT_RUNNING) {
            state = State.NOT_RUNNING;
            if (listener != null) listener.onRecordReleased();
        }
    }

    /** Drops the lock, so the next press starts a new recording. */
    public void lockDropTargetHide() {
        // Unlike sendAction, this ends the locked state without telling the listener.
        if (state == State.RUNNING_LOCKED) {
            state = State.NOT_RUNNING;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or without a listener leaves the whole gesture unconsumed.
        if (!isEnabled() || listener == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The permission is checked on every press; when it is missing, the state stays
                // not running, so the rest of the gesture is consumed but ignored.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    listener.onRecordPermissionRequired();
                } else if (state == State.NOT_RUNNING) {
                    state = State.RUNNING_HELD;
                    startX = event.getRawX();
                    startY = event.getRawY();
                    listener.onRecordPressed();
                }
                // The down event is always claimed so that the move and up events of this gesture
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == State.RUNNING_HELD) {
                    // For example, with a 120 px tall view and a press at raw y 1800, moving to
                    // 1670 is 130 px up, which is over 120, so the recording locks.
                    if (startY - event.getRawY() > getHeight()) {
                        state = State.RUNNING_LOCKED;
                        listener.onRecordLocked();
                    } else {
                        // The listener gets both the view-local x and the screen x, so it can move
                        // its own indicator either way.
                        listener.onRecordMoved(event.getX(), event.getRawX());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a lock the state is no longer held, so lifting the finger does nothing.
                if (state == State.RUNNING_HELD) {
                    state = State.NOT_RUNNING;
                    if (event.getActionMasked() == MotionEvent.ACTION_CANCEL
                            || startX - event.getRawX() > getResources().getDisplayMetrics().widthPixels / 4f) {
                        listener.onRecordCanceled();
                    } else {
                        listener.onRecordReleased();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
