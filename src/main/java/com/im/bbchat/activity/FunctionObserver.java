/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, so MyProfileEditActivity can
 * observe view model results with anonymous Function1 callbacks.
 */
package com.im.bbchat.activity;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Equality and hash come from the wrapped function, so two wrappers around the same function
     * object compare equal, which is what Observer lookup by equals relies on.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Observer)) {
            return false;
        } else if (!(other instanceof FunctionAdapter)) {
            return false;
        } else {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object t) {
        // Each emitted value is passed straight to the function; its return value is dropped.
        function.invoke(t);
    }
}
