/*
 * Adapts a one-argument Kotlin function to a LiveData observer by handing each changed value to
 * that function. Equality and hash both come from the wrapped function, so two wrappers around one
 * function compare equal.
 */
package com.im.bbchat.activity.login;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        // Any other object that is both an Observer and a FunctionAdapter matches when its
        // delegate equals this one's.
        return other instanceof Observer && other instanceof FunctionAdapter ?
                Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }
}
