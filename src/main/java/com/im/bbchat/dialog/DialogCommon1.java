/*
 * Popup confirmation dialog built on BasePopupWindow. bindContent shows it and fills in a message
 * and two button labels, while setCancelAction and setConfirmAction attach 600 ms debounced
 * listeners that run a caller's block and close the popup when dismissOnClick was passed. The
 * listeners read that flag through the static isDismissOnClick accessor. Every view lookup is
 * null-checked, so a layout without a given id just skips that step.
 */
package com.im.bbchat.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.im.bbc.R;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import razerdp.basepopup.BasePopupWindow;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.common.ViewUtils;

public final class DialogCommon1 extends BasePopupWindow {

    /**
     * Read by the button listeners after their block has run.
     */
    private final boolean dismissOnClick;

    public DialogCommon1(Context context, boolean dismissOnClick) {
        super(context);
        // Inflates dialog_common_layout before any lookup; the view setters below search this
        // content view.
        setContentView(onCreateContentView());
        this.dismissOnClick = dismissOnClick;
    }

    public static final boolean isDismissOnClick(DialogCommon1 dialog) {
        return dialog.dismissOnClick;
    }

    public View onCreateContentView() {
        View createPopupById = createPopupById(R.layout.dialog_common_layout);
        Intrinsics.checkNotNullExpressionValue(createPopupById, "createPopupById(R.layout.dialog_common_layout)");
        return createPopupById;
    }

    public final void hideBoxPlane() {
        View boxPlane = getContentView().findViewById(R.id.boxPlane);
        if (boxPlane != null) {
            ViewUtils.gone(boxPlane);
        }
    }

    public final void setCancelAction(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        View cancelBtn = getContentView().findViewById(R.id.cancelBtn);
        if (cancelBtn != null) {
            // Replaces any earlier listener on the button, so calling again swaps the action.
            cancelBtn.setOnClickListener(new DebouncedCancelClickListener(600, block, this));
        }
    }

    public final void setConfirmAction(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        View confirmBtn = getContentView().findViewById(R.id.confirmBtn);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(new DebouncedConfirmClickListener(600, block, this));
        }
    }

    /**
     * resId must be a color resource, resolved against the popup's context.
     */
    public final void setConfirmTextColor(int resId) {
        AppCompatTextView confirmView = (AppCompatTextView) getContentView().findViewById(R.id.confirmBtn);
        if (confirmView != null) {
            confirmView.setTextColor(ContextCompat.getColor(getContext(), resId));
        }
    }

    public final void bindContent(String content, String cancelText, String confirmText) {
        Intrinsics.checkNotNullParameter(content, "content");
        // The popup is shown before the texts are set, all on the same content view.
        showPopupWindow();
        AppCompatTextView titleView = (AppCompatTextView) getContentView().findViewById(R.id.contentTitleView);
        if (titleView != null) {
            titleView.setText(content);
        }
        AppCompatTextView cancelView = (AppCompatTextView) getContentView().findViewById(R.id.cancelBtn);
        if (cancelView != null) {
            // Null labels fall back to resources: the cancel string here, and the delete string
            // for the confirm button.
            if (cancelText == null) {
                cancelText = getContext().getResources().getString(R.string.cancel);
            }
            cancelView.setText(cancelText);
        }
        AppCompatTextView confirmView = (AppCompatTextView) getContentView().findViewById(R.id.confirmBtn);
        if (confirmView != null) {
            if (confirmText == null) {
                confirmText = getContext().getResources().getString(R.string.delete);
            }
            confirmView.setText(confirmText);
        }
    }

    // Bit 2 of mask set means dismissOnClick falls back to true.
    public DialogCommon1(Context context, boolean dismissOnClick, int mask, DefaultConstructorMarker marker) {
        // With bit 2 clear the given flag is kept and other bits have no effect, so mask 0 with
        // false gives a popup that stays open after clicks.
        this(context, (mask & 2) != 0 ? true : dismissOnClick);
    }
}
