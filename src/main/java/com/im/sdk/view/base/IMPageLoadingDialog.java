/*
 * Shows a modal loading popup that only code can close. Each constructor inflates the loading
 * layout through onCreateContentView and then turns off outside touches, outside dismissal and the
 * back key. It also sets a transparent background and centres the popup (gravity 17 is
 * Gravity.CENTER). Callers must therefore dismiss it themselves.
 */
package com.im.sdk.view.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import razerdp.basepopup.BasePopupWindow;

import app.chat.res.LayoutIds;

/**
 * @DESC: 页面加载弹窗
 */
public final class IMPageLoadingDialog extends BasePopupWindow {

    public IMPageLoadingDialog(final Context ctx) {
        super(ctx);
        setContentView(onCreateContentView());
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setBackgroundColor(0);
        setPopupGravity(17);
        setAlignBackground(true);
    }
    public IMPageLoadingDialog(final Fragment ctx) {
        super(ctx);
        setContentView(onCreateContentView());
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setBackgroundColor(0);
        setPopupGravity(17);
        setAlignBackground(true);
    }

    public View onCreateContentView() {
        // Inflates the shared loading-page layout. The Kotlin check throws a NullPointerException
        // if inflation returns null, so callers never receive a null view.
        View view = createPopupById(LayoutIds.im_loading_page_layout);
        Intrinsics.checkNotNullExpressionValue(view, "createPopupById(R.layout…g_im_loading_page_layout)");
        return view;
    }
}
