/*
 * Adapts a Kotlin Function1 to a LiveData Observer, so a Kotlin lambda can be passed to
 * LiveData.observe.
 */
package com.im.bbchat.activity.login;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

// Observer that forwards each value to a Kotlin function and compares equal by that function.
final class LiveDataObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    LiveDataObserver(Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to objects that are both an Observer and a FunctionAdapter; their delegates
        // are then compared with Intrinsics.areEqual, which tolerates nulls.
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        // Hashes the same delegate that equals compares, keeping the two consistent.
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object p0) {
        // The value is passed through unchanged and the function's result is discarded.
        function.invoke(p0);
    }

}
