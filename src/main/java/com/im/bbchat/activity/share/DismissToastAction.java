package com.im.bbchat.activity.share;

import com.blankj.utilcode.util.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm action for the file-size dialog; it calls a_2.e.
 */
final class DismissToastAction extends Lambda implements Function0 {
    public static final DismissToastAction INSTANCE = new DismissToastAction();

    DismissToastAction() {
        super(0);
    }

    public final void dismissDialog() {
        a_2.e();
    }

    @Override
    public Object invoke() {
        this.dismissDialog();
        return Unit.INSTANCE;
    }
}
