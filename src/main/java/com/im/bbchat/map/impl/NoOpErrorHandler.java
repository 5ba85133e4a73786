/*
 * Stateless error callback that LocationRequestConfigurer installs. invoke unboxes the error to an
 * int and passes it to an empty onError, so location errors produce no visible effect.
 */
package com.im.bbchat.map.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpErrorHandler extends Lambda implements Function1 {
    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    NoOpErrorHandler() {
        super(1);
    }

    public void onError(int error) {
    }

    @Override
    public Object invoke(Object error) {
        onError(((Number) error).intValue());
        return Unit.INSTANCE;
    }
}
