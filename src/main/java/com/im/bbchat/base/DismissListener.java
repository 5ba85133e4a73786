/*
 * Adapts a Kotlin no-argument function to BasePopupWindow's dismiss listener, invoking it whenever
 * the popup reports a dismiss.
 */
package com.im.bbchat.base;

import kotlin.Unit;

import razerdp.basepopup.BasePopupWindow;

public final class DismissListener extends BasePopupWindow.OnDismissListener {

    final kotlin.jvm.functions.Function0<Unit> callback;

    DismissListener(kotlin.jvm.functions.Function0<Unit> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        this.callback.invoke();
    }
}
