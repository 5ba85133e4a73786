package com.im.bbchat.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbc.R;

import kotlin.Unit;

import razerdp.basepopup.BasePopupWindow;

import kotlin.jvm.functions.Function0;

/**
 * 创建一个公共的弹框
 */

public final class SingleDialogCommon extends BasePopupWindow {

    public SingleDialogCommon(Context context) {
        super(context);
        setContentView(onCreateContentView());
        Intrinsics.checkNotNullParameter(context, "context");
    }
    /**
     * Bit 2 of the mask means the caller left out the button text, which then falls back to the
     * localized "ok" string.
     */
    public static void showContent$default(SingleDialogCommon signDialogCommon, String str, String str2, int i, Object obj) {
        if ((i & 2) != 0) {
            str2 = null;
        }
        signDialogCommon.showContent(str, str2);
    }

    public final void showContent(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "content");
        // v0 is called before the views are looked up and filled in.
        showPopupWindow();
        AppCompatTextView appCompatTextView = (AppCompatTextView) getContentView().findViewById(R.id.contentTitleView);
        if (appCompatTextView != null) {
            appCompatTextView.setText(str);
        }

        AppCompatTextView appCompatTextView2 = (AppCompatTextView) getContentView().findViewById(R.id.confirmBtn);
        if (appCompatTextView2 != null) {
            // A null button text means the localized "ok" string is used; an empty string is kept
            // as it is.
            if (str2 == null) {
                str2 = getContext().getResources().getString(R.string.ok);
            }
            appCompatTextView2.setText(str2);
        }
    }

    public final void setConfirmClickListener(Function0<Unit> unitCallback) {
        Intrinsics.checkNotNullParameter(unitCallback, "block");
        View findViewById = getContentView().findViewById(R.id.confirmBtn);
        if (findViewById != null) {
            // Clicks on the confirm button within 600 ms of the previous click are ignored; an
            // accepted click runs the block and then calls f on this dialog.
            findViewById.setOnClickListener(new DebouncedClickListener(600L, unitCallback, this));
        }
    }

    public View onCreateContentView() {
        View view = createPopupById(R.layout.single_dialog_common_layout);
        Intrinsics.checkNotNullExpressionValue(view, "createPopupById(R.layout\u2026gle_dialog_common_layout)");
        return view;
    }
}
