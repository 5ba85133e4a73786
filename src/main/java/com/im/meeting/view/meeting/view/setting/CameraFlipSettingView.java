/*
 * A meeting settings tile that switches the camera through the SDK's RTC manager when tapped,
 * calling startAnimatorView as visual feedback. Taps are throttled by a listener that remembers
 * the time of the last tap, and initClick installs it with a 600 ms window. The other overrides
 * set the label and switch the icon and text colour between an available and an unavailable look.
 * The colour is applied only when the base view supplies one.
 */
package com.im.meeting.view.meeting.view.setting;

import app.meeting.ImageRes;
import app.meeting.MeetingSdk;
import app.meeting.StringRes;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.rtc.RtcManager;

public final class CameraFlipSettingView extends MeetingSettingBaseView {

    // Flips the camera only when more than intervalMillis passed since the previous click.
    public static final class ThrottledClickListener implements View.OnClickListener {
        /**
         * Starts at 0, so the first tap passes whenever elapsedRealtime already exceeds the
         * interval.
         */
        private long lastClickTime;
        final long intervalMillis;
        final CameraFlipSettingView view;

        public ThrottledClickListener(long intervalMillis, CameraFlipSettingView view) {
            this.intervalMillis = intervalMillis;
            this.view = view;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            // An interval of 0 turns throttling off: every tap flips the camera and lastClickTime
            // is left untouched.
            if (this.intervalMillis == 0) {
                this.view.startAnimatorView();
                // A null SDK or a null RTC manager skips the switch silently, even though the
                // pulse has already played.
                MeetingSdk meetingSDk = this.view.getMeetingSDk();
                if (meetingSDk != null) {
                    RtcManager rtcManager = meetingSDk.getRtc();
                    if (rtcManager != null) {
                        rtcManager.switchCamera();
                    }
                }
                return;
            }
            // The test is strictly greater, so a tap exactly intervalMillis after the previous one
            // is still ignored.
            if (SystemClock.elapsedRealtime() - this.lastClickTime > this.intervalMillis) {
                this.view.startAnimatorView();
                MeetingSdk meetingSDk2 = this.view.getMeetingSDk();
                if (meetingSDk2 != null) {
                    RtcManager rtcManager2 = meetingSDk2.getRtc();
                    if (rtcManager2 != null) {
                        rtcManager2.switchCamera();
                    }
                }
            }
            // This is updated on every tap, including ignored ones. With 600 ms, taps at 10000,
            // 10400 and 10700 flip the camera only once, because each tap is measured from the one
            // just before it. Steady tapping faster than the interval is swallowed until a pause
            // longer than the interval.
            this.lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    public CameraFlipSettingView(Context context) {
        this(context, null, 0, 6, null);
    }

    public CameraFlipSettingView(Context context, AttributeSet attr) {
        this(context, attr, 0, 4, null);
    }

    public CameraFlipSettingView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CameraFlipSettingView(Context context, AttributeSet attr, int defStyle, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attr, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }

    @Override // com.im.meeting.view.meeting.view.setting.MeetingSettingBaseView
    public void initClick() {
        setOnClickListener(new ThrottledClickListener(600, this));
    }

    @Override // com.im.meeting.view.meeting.view.setting.MeetingSettingBaseView
    public void initData() {
        super.initData();
        setTextMain(StringRes.flipCamera);
    }

    @Override // com.im.meeting.view.meeting.view.setting.MeetingSettingBaseView
    public void availableView(boolean isInMain) {
        // The icon switches unconditionally; the text colour changes only if the base view returns
        // a non-null colour, otherwise the previous colour stays.
        setImageResourceMain(ImageRes.flipCameraOn);
        Number clickableButtonText = getClickableButtonText();
        if (clickableButtonText != null) {
            setTextColorMain(clickableButtonText.intValue());
        }
    }

    @Override // com.im.meeting.view.meeting.view.setting.MeetingSettingBaseView
    public void notAvailableView(boolean isInMain) {
        setImageResourceMain(ImageRes.flipCameraOff);
        Number unclickableButtonText = getUnclickableButtonText();
        if (unclickableButtonText != null) {
            setTextColorMain(unclickableButtonText.intValue());
        }
    }
}
