/*
 * Chronometer that shows a meeting's elapsed time as mm:ss. startTime stores the meeting id and
 * SDK, then reads that meeting's start timestamp from the SDK's user-timestamp map. If none
 * exists, it stores the current wall-clock time. The timestamp goes to
 * ChronometerAnimator.setBaseTime. Detaching stops the ticks and cancels the main-dispatcher
 * coroutine scope.
 */
package com.im.meeting.view.meeting.view;

import app.meeting.MeetingSdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import animation.ChronometerAnimator;

public final class MeetingChronometerView extends Chronometer {

    private MeetingSdk meetingSDk = null;
    private String meetingId = "";
    private CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    public MeetingChronometerView(@NonNull Context context) {
        this(context, null);
    }


    public MeetingChronometerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MeetingChronometerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replaces the default text on each tick; for example, 3725 s since base gives 62:05,
        // because minutes are not wrapped into hours.
        setOnChronometerTickListener((chronometer) -> {
            long timSeconds = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;

            int minute = (int) (timSeconds / 60);
            int seconds = (int) (timSeconds % 60);

            String string = String.format("%02d:%02d", minute, seconds);

            chronometer.setText(string);

        });
    }


    private void getMeeting() {
        // Before startTime supplies an SDK there is nothing to read.
        if (meetingSDk == null) {
            return;
        }
        Map<String, Long> map = meetingSDk.getUserTimestamps();
        Long timeMillis = map.get(meetingId);
        // A missing entry means no start is known for this meeting id, so the current time is
        // stored and used as the base.
        if (timeMillis == null) {
            map.put(meetingId, System.currentTimeMillis());
            timeMillis = System.currentTimeMillis();
        }
        ChronometerAnimator.INSTANCE.setBaseTime(this, timeMillis);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
        // Cancels with no cause; a cancelled scope cannot start new coroutines.
        CoroutineScopeKt.cancel(scope, null);
    }


    public final void startTime(String meetingId, MeetingSdk meetingSDk) {
        this.meetingId = meetingId;
        this.meetingSDk = meetingSDk;
        getMeeting();
    }
}
