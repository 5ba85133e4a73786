package com.im.bbchat.meeting.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import ui.binding.MeetingCallDialogViewBinding;

import razerdp.basepopup.BasePopupWindow;

public final class MeetingCallDialog extends BasePopupWindow {
    private MeetingCallDialogViewBinding binding;

    /**
     * Setters configure the popup before content is created; 48 is the Gravity.TOP value, so the
     * dialog anchors to the top of the screen.
     */
    public MeetingCallDialog(Context context) {
        super(context);
        setContentView(onCreateContentView());
        Intrinsics.checkNotNullParameter(context, "context");
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setPopupGravity(48);
    }

    public View onCreateContentView() {
        // Inflated without a parent; the popup attaches the returned root itself, and the binding
        // is kept for later access to its child views.
        MeetingCallDialogViewBinding inflate = MeetingCallDialogViewBinding.inflate(LayoutInflater.from(getContext()), null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.from(context), null, false)");
        this.binding = inflate;
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }
}
