/*
 * Shows an incoming meeting call as a popup anchored to the top of the screen. The constructor
 * inflates the view binding and fills it from the user directory and the chat type. It wires both
 * buttons to dismiss the popup and then pass the meeting id to the meeting manager. Outside
 * touches and the back key are disabled, so only the two buttons close it.
 */
package com.im.bbchat.meeting.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.contact.UserProfile;
import chat.ChatTarget;
import com.im.bbc.R;
import com.im.bbchat.manager.UserManager;
import kotlin.jvm.internal.Intrinsics;
import meeting2.MeetingManager;

import ui.binding.MeetingCallDialogViewBinding;

import razerdp.basepopup.BasePopupWindow;

/** The ringing call of a meeting the user is called in: who calls, and accept or refuse. */
public final class MeetingCallDialog extends BasePopupWindow {
    private MeetingCallDialogViewBinding binding;
    private final String meetingId;

    public MeetingCallDialog(Context context, String meetingId, String chatId, String inviter) {
        super(context);
        this.meetingId = meetingId;
        // The content view is built first because onCreateContentView assigns binding, which the
        // setText and listener calls below read.
        setContentView(onCreateContentView());
        Intrinsics.checkNotNullParameter(context, "context");
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        // 48 is Gravity.TOP.
        setPopupGravity(48);
        UserProfile caller = UserManager.getInstance().getUserByUid(inviter);
        // When no profile is found for the inviter uid, the raw uid is shown instead.
        binding.callNameText.setText(caller != null ? caller.getTitleTextWithFallback() : inviter);
        // Group chats get the multiple-person reminder text and one-to-one chats get the single
        // one.
        binding.callSubtitleText.setText(ChatTarget.isGroup(chatId)
                ? R.string.video_call_called_multiple_remind : R.string.video_call_called_single_remind);
        binding.acceptButton.setOnClickListener(v -> {
            dismiss();
            MeetingManager.getInstance().answer(meetingId);
        });
        binding.refuseButton.setOnClickListener(v -> {
            dismiss();
            MeetingManager.getInstance().refuse(meetingId);
        });
    }

    public String getMeetingId() {
        return meetingId;
    }

    public View onCreateContentView() {
        // The layout is inflated with no parent and not attached, so its root comes back free for
        // setContentView to place.
        MeetingCallDialogViewBinding inflate = MeetingCallDialogViewBinding.inflate(LayoutInflater.from(getContext()), null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context), null, false)");
        this.binding = inflate;
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }
}
