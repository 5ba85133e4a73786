/*
 * Adapts a Kotlin one-argument function into a LiveData Observer that passes each changed value
 * straight to that function. Equality and hash code follow the wrapped function rather than the
 * adapter, so two adapters around the same function instance count as the same observer.
 */
package com.im.bbchat.fragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.Function;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class GroupInviteFunctionObserver implements Observer<Object>, FunctionAdapter {
    private final Function1 function;

    GroupInviteFunctionObserver(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "function");
        this.function = function1;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is both an Observer and a FunctionAdapter matches when its delegate
        // equals this one's, even if it is a different adapter class.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Kept consistent with equals by hashing only the delegate.
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
