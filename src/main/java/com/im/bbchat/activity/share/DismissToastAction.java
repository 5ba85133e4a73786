/*
 * A singleton, stateless, no-argument Kotlin function object that ShareForwarder wires as the
 * confirm action of its warning dialog; invoking it closes every activity and returns Unit.
 */
package com.im.bbchat.activity.share;

import com.blankj.utilcode.util.ActivityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm action for the file-size dialog; it calls ActivityUtils.finishAllActivities.
 */
final class DismissToastAction extends Lambda implements Function0 {
    public static final DismissToastAction INSTANCE = new DismissToastAction();

    DismissToastAction() {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
    }

    public final void dismissDialog() {
        ActivityUtils.finishAllActivities();
    }

    @Override
    public Object invoke() {
        this.dismissDialog();
        return Unit.INSTANCE;
    }
}
