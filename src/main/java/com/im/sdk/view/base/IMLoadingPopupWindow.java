/*
 * Shows a centred loading popup with a transparent background, inflated from a fixed layout, with
 * an optional colour applied to its loading view.
 */
package com.im.sdk.view.base;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

import razerdp.basepopup.BasePopupWindow;

public final class IMLoadingPopupWindow extends BasePopupWindow {

    public IMLoadingPopupWindow(
            Context context, int color, int mask,
            DefaultConstructorMarker marker) {
        // Mask bit 2 replaces the colour with 0, which leaves the loading view's own colour in
        // place.
        this(context, (mask & 2) != 0 ? 0 : color);
    }

    public IMLoadingPopupWindow(Context context, int color) {
        super(context);
        // The content is set first because the colour step below looks up the loading view inside
        // it.
        setContentView(onCreateContentView());
        Intrinsics.checkNotNullParameter(context, "context");
        setBackgroundColor(0);
        // 17 is Gravity.CENTER.
        setPopupGravity(17);
        setAlignBackground(true);
        if (color != 0) {
            ((IMLoadingView) getContentView().findViewById(ResourceIds.loadingView)).setColor(color);
        }
    }

    public View onCreateContentView() {
        View view =
                createPopupById(LayoutIds.popup_im_loading_layout);
        Intrinsics.checkNotNullExpressionValue(view, "createPopupById(R.layout" +
                ".popup_im_loading_layout)");
        return view;
    }
}
