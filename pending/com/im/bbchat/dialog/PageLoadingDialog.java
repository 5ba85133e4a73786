package com.im.bbchat.dialog;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbc.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Centered full-page loading popup; both constructors apply the same settings and must be kept in
 * sync.
 */
public final class PageLoadingDialog extends BasePopupWindow {
    public PageLoadingDialog(Context ctx) {
        super(ctx);
        setContentView(onCreateContentView());
        this.setOutSideTouchable(false);
        this.setOutSideDismiss(false);
        this.setBackPressEnable(false);
        // Background set to 0 here, with gravity 17 (Gravity.CENTER).
        this.setBackgroundColor(0);
        this.setPopupGravity(17);
        this.setAlignBackground(true);
    }

    public PageLoadingDialog(Fragment ctx) {
        super(ctx);
        setContentView(onCreateContentView());
        this.setOutSideTouchable(false);
        this.setOutSideDismiss(false);
        this.setBackPressEnable(false);
        this.setBackgroundColor(0);
        this.setPopupGravity(17);
        this.setAlignBackground(true);
    }

    /**
     * Builds the popup content from the shared loading-page layout.
     */
    public View onCreateContentView() {
        View view = this.createPopupById(R.layout.app_state_loading_page_layout);
        Intrinsics.checkNotNullExpressionValue(view, "createPopupById(R.layout…tate_loading_page_layout)");
        return view;
    }
}
