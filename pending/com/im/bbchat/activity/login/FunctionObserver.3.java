/*
 * Wraps a Kotlin one-argument function so it can observe LiveData. SmsCodePageActivity and
 * ResendClickListener use it to wrap the callbacks that handle login and resend results.
 */
package com.im.bbchat.activity.login;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Function1 to a LiveData Observer. Every emitted value is passed straight to the
 * wrapped callback.
 */
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        // Two observers are equal when both are function adapters wrapping equal functions, so two
        // wrappers around one function compare equal. hashCode uses the same delegate to keep the
        // equals contract.
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
