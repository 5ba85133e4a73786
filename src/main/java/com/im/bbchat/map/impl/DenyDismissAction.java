/*
 * A stateless zero-argument Kotlin function, shared through INSTANCE, whose invoke runs an empty
 * onAction and returns Unit.
 */
package com.im.bbchat.map.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DenyDismissAction extends Lambda implements Function0 {
    public static final DenyDismissAction INSTANCE = new DenyDismissAction();

    DenyDismissAction() {
        super(0);
    }

    public void onAction() {
    }

    @Override
    public Object invoke() {
        onAction();
        return Unit.INSTANCE;
    }
}
