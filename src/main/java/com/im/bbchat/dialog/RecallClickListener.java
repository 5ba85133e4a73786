/*
 * Click handler for the delete-for-everyone button of DelMessageOptFragment. With no message ids
 * in the fragment, it asks the IM client to delete the whole chat for everyone. Otherwise it
 * deletes the pending messages of messageData for everyone. It then runs the fragment's callback
 * through dismissAfterAction, which also dismisses the sheet; in the message case it afterwards
 * clears the selection. Taps count only when interval is zero or the previous tap was more than
 * interval milliseconds earlier.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.manager.IMManager;
import com.im.sdk.view.ChatView;

import app.chat.res.IMSdk;

public final class RecallClickListener implements View.OnClickListener {
    final DelMessageOptFragment fragment;
    final long interval;
    /**
     * Set after every tap, acted on or not, so steady taps closer together than the interval are
     * all ignored.
     */
    private long lastClickTime;

    public RecallClickListener(long interval, DelMessageOptFragment fragment) {
        this.interval = interval;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Clicks arriving within the interval of the previous one are ignored
        if (this.interval == 0) {
            // Chat versus messages is decided by messageIds, yet the ids sent are read again from
            // messageData, and null is sent when messageData is null.
            if (DelMessageOptFragment.getMessageIds(this.fragment).isEmpty()) {
                IMSdk imClient = IMManager.Companion.getInstance().getImClient();
                if (imClient != null) {
                    imClient.deleteChatForEveryone(DelMessageOptFragment.getChatId(this.fragment));
                }
                // The callback and dismissal happen even when no IM client is available and
                // nothing was sent.
                DelMessageOptFragment.dismissAfterAction(this.fragment);
            } else {
                IMSdk imClient2 = IMManager.Companion.getInstance().getImClient();
                if (imClient2 != null) {
                    ChatView.ChatActions messageData = DelMessageOptFragment.getMessageData(this.fragment);
                    imClient2.deleteMessagesForEveryone(messageData != null ? messageData.getPendingIds() : null);
                }
                DelMessageOptFragment.dismissAfterAction(this.fragment);
                ChatView.ChatActions messageData2 = DelMessageOptFragment.getMessageData(this.fragment);
                if (messageData2 != null) {
                    // Clearing happens after dismissal and uses the same messageData whose ids
                    // were sent.
                    messageData2.clearSelection();
                }
            }
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
            if (DelMessageOptFragment.getMessageIds(this.fragment).isEmpty()) {
                IMSdk imClient3 = IMManager.Companion.getInstance().getImClient();
                if (imClient3 != null) {
                    imClient3.deleteChatForEveryone(DelMessageOptFragment.getChatId(this.fragment));
                }
                DelMessageOptFragment.dismissAfterAction(this.fragment);
            } else {
                IMSdk imClient4 = IMManager.Companion.getInstance().getImClient();
                if (imClient4 != null) {
                    ChatView.ChatActions messageData3 = DelMessageOptFragment.getMessageData(this.fragment);
                    imClient4.deleteMessagesForEveryone(messageData3 != null ? messageData3.getPendingIds() : null);
                }
                DelMessageOptFragment.dismissAfterAction(this.fragment);
                ChatView.ChatActions messageData4 = DelMessageOptFragment.getMessageData(this.fragment);
                if (messageData4 != null) {
                    messageData4.clearSelection();
                }
            }
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
