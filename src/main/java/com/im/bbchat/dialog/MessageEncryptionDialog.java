/*
 * A modal popup that shows an optional title, a content text and an OK view. The constructor
 * inflates the layout through onCreateContentView, which stores the binding. setPrompt and
 * getPromptOkView both rely on that binding. Outside taps and the back key do not close the popup,
 * so the caller closes it through dismissDialog.
 */
package com.im.bbchat.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.widget.BBAppCompatTextView;

import ui.binding.MessageEncryptionBinding;

import app.common.ViewUtils;

import razerdp.basepopup.BasePopupWindow;

public final class MessageEncryptionDialog extends BasePopupWindow {
    /**
     * This is assigned only in onCreateContentView. The accessors throw an uninitialized-property
     * exception if it is still null.
     */
    private MessageEncryptionBinding binding;

    public MessageEncryptionDialog(Context context) {
        super(context);
        // This must run before the other setters, and before any setPrompt call, because it is
        // what assigns binding.
        setContentView(onCreateContentView());
        // With outside touch, outside dismiss and back press all off, only code can close the
        // popup.
        this.setOutSideTouchable(false);
        this.setOutSideDismiss(false);
        this.setBackPressEnable(false);
        // 17 is the value of Gravity.CENTER.
        this.setPopupGravity(17);
        this.setWidth(ViewUtils.dpFloatToPx(300.0F));
    }

    public final void setPrompt(String title, String content) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        // Null is already rejected above, so this branch is taken only for a zero-length title. A
        // title of spaces counts as non-empty and is shown.
        if (TextUtils.isEmpty((CharSequence)title)) {
            MessageEncryptionBinding currentBinding = this.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                currentBinding = null;
            }

            BBAppCompatTextView titleView = currentBinding.promptTitle;
            Intrinsics.checkNotNullExpressionValue(titleView, "mBinding.promptTitle");
            ViewUtils.hide(titleView);
        } else {
            MessageEncryptionBinding currentBinding = this.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                currentBinding = null;
            }

            // Setting the text and then showing the view makes a title that was hidden by an
            // earlier empty call visible again.
            currentBinding.promptTitle.setText((CharSequence)title);
            currentBinding = this.binding;
            if (currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                currentBinding = null;
            }

            BBAppCompatTextView titleView = currentBinding.promptTitle;
            Intrinsics.checkNotNullExpressionValue(titleView, "mBinding.promptTitle");
            ViewUtils.show(titleView);
        }

        MessageEncryptionBinding contentBinding = this.binding;
        if (contentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            contentBinding = null;
        }

        // The content text is always replaced, whatever happens with the title.
        contentBinding.promptContent.setText((CharSequence)content);
    }

    public final void dismissDialog() {
        this.dismiss();
    }

    public View onCreateContentView() {
        // The view is inflated with no parent. Attaching it to the popup is left to setContentView
        // in the constructor.
        MessageEncryptionBinding inflated = MessageEncryptionBinding.inflate(LayoutInflater.from(this.getContext()), null, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.from(context), null, false)");
        this.binding = inflated;
        MessageEncryptionBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            currentBinding = null;
        }

        ConstraintLayout root = currentBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "mBinding.root");
        return (View)root;
    }

    /**
     * The popup sets no listener on this view, so the caller must attach its own handler to react
     * to OK.
     */
    public final View getPromptOkView() {
        MessageEncryptionBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            currentBinding = null;
        }

        BBAppCompatTextView okView = currentBinding.promptOk;
        Intrinsics.checkNotNullExpressionValue(okView, "mBinding.promptOk");
        return (View)okView;
    }
}
