/*
 * Invokes the popup's revokeLink callback when it is set and then dismisses the popup, but drops a
 * tap arriving within delayMillis of the previous tap; a delayMillis of zero skips that throttle.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class RevokeClickListener implements View.OnClickListener {

    final long delayMillis;
    final GroupInviteLinkOperatePopup popup;
    private long lastClickTime;

    public RevokeClickListener(long delayMillis, GroupInviteLinkOperatePopup popup) {
        this.delayMillis = delayMillis;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {

        if (delayMillis == 0) {
            Function0<Unit> revokeLink = popup.revokeLink;
            if (revokeLink != null) {
                revokeLink.invoke();
            }
            popup.dismiss();
            return;
        }

        if (SystemClock.elapsedRealtime() - lastClickTime > delayMillis) {
            Function0<Unit> revokeLink = popup.revokeLink;
            if (revokeLink != null) {
                revokeLink.invoke();
            }
            popup.dismiss();
        }
        // Refreshed on dropped taps as well: with 600 ms, taps at 1000, 1400 and 1900 ms fire only
        // the first.
        lastClickTime = SystemClock.elapsedRealtime();
    }

}
