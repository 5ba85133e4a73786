/*
 * Click handler for the delete-for-me button of DelMessageOptFragment. When the fragment holds no
 * message ids, it deletes the whole chat for the current user. Otherwise it deletes the pending
 * messages of the fragment's messageData. Either way it then runs the fragment's callback and
 * dismisses the sheet; in the message case it also clears the selection. A tap is acted on only if
 * interval is zero or more than interval milliseconds have passed since the previous tap.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.manager.IMManager;
import com.im.sdk.view.ChatView;

import app.chat.res.IMSdk;

public final class DeleteClickListener implements View.OnClickListener {
    final DelMessageOptFragment fragment;
    final long interval;
    /**
     * Updated on every tap, including ignored ones, so a run of taps each within the interval of
     * the one before keeps being ignored.
     */
    private long lastClickTime;

    public DeleteClickListener(long interval, DelMessageOptFragment fragment) {
        this.interval = interval;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Clicks arriving within the interval of the previous one are ignored
        if (this.interval == 0) {
            // The emptiness check uses messageIds, but the ids sent come from messageData; if
            // messageData is null, the delete call receives null.
            if (DelMessageOptFragment.getMessageIds(this.fragment).isEmpty()) {
                IMSdk imClient = IMManager.Companion.getInstance().getImClient();
                if (imClient != null) {
                    imClient.deleteChatForMe(DelMessageOptFragment.getChatId(this.fragment));
                }
                // Runs even when the IM client is null, so the sheet still closes and the callback
                // fires without any delete request.
                DelMessageOptFragment.dismissAfterAction(this.fragment);
            } else {
                IMSdk imClient2 = IMManager.Companion.getInstance().getImClient();
                if (imClient2 != null) {
                    ChatView.ChatActions messageData = DelMessageOptFragment.getMessageData(this.fragment);
                    imClient2.deleteMessagesForMe(messageData != null ? messageData.getPendingIds() : null);
                }
                DelMessageOptFragment.dismissAfterAction(this.fragment);
                ChatView.ChatActions messageData2 = DelMessageOptFragment.getMessageData(this.fragment);
                if (messageData2 != null) {
                    // The selection is cleared only after the sheet is dismissed, on the same
                    // messageData the ids were read from.
                    messageData2.clearSelection();
                }
            }
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
            if (DelMessageOptFragment.getMessageIds(this.fragment).isEmpty()) {
                IMSdk imClient3 = IMManager.Companion.getInstance().getImClient();
                if (imClient3 != null) {
                    imClient3.deleteChatForMe(DelMessageOptFragment.getChatId(this.fragment));
                }
                DelMessageOptFragment.dismissAfterAction(this.fragment);
            } else {
                IMSdk imClient4 = IMManager.Companion.getInstance().getImClient();
                if (imClient4 != null) {
                    ChatView.ChatActions messageData3 = DelMessageOptFragment.getMessageData(this.fragment);
                    imClient4.deleteMessagesForMe(messageData3 != null ? messageData3.getPendingIds() : null);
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
