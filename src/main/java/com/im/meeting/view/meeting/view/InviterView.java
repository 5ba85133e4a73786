/*
 * Image view that shows or hides itself from a member's call state. It is shown for incoming,
 * ringing, and a successful call with an empty description. It is hidden for timeout, end,
 * failure, rejection, calling, and any unmatched state including null. Idle leaves the visibility
 * as it is.
 */
package com.im.meeting.view.meeting.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.call.CallState;

import app.common.ViewUtils;

import app.meeting2.MeetingUserModelVo;

/**
 * 邀请者
 *
 * */
public final class InviterView extends AppCompatImageView {

    public InviterView(@NonNull Context context) {
        this(context, null);
    }

    public InviterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returns null only for Idle, which the caller treats as no change.
     */
    private Boolean isShow(CallState callState) {

        Boolean isDisplay = false;

        if (callState instanceof CallState.Timeout
                || callState instanceof CallState.End
                || callState instanceof CallState.Failed) {

            isDisplay = false;

        } else if (callState instanceof CallState.Rejected) {
            isDisplay = false;
        } else if (callState instanceof CallState.Calling) {
            isDisplay = false;
        } else if (callState instanceof CallState.Incoming) {
            isDisplay = true;
        } else if (callState instanceof CallState.Ringing) {

            isDisplay = true;
        } else if (callState instanceof CallState.Success) {

            // TextUtils.isEmpty is true for null or an empty string, so a Success with no
            // description shows the view and one with text hides it.
            isDisplay = TextUtils.isEmpty(((CallState.Success) callState).getDesc());

        } else if (callState instanceof CallState.Idle) {
            isDisplay = null;
        }

        return isDisplay;
    }

    public final void showMeetingConnectConstant(MeetingUserModelVo members) {

        Boolean isDisplay = isShow(members.getConnectConstant());

        // Returning here also keeps the null from being unboxed in the test below; members itself
        // must not be null.
        if (isDisplay == null) {
            return;
        }

        if (isDisplay) {
            ViewUtils.show(this);
        } else {
            ViewUtils.hide(this);
        }


    }


}
