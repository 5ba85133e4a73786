/*
 * Wraps a Kotlin Function1 so it can be passed to LiveData.observe; each emitted value goes
 * straight to that function.
 */
package com.im.bbchat.activity.login;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

// Lets a Function1 act as a LiveData observer.
final class LiveDataObserverAdapter implements Observer<Object>, FunctionAdapter {
    private final Function1 function;

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    /**
     * Two adapters are equal only when the other object is both an Observer and a FunctionAdapter
     * and wraps an equal function. So two adapters around one function count as the same observer.
     */
    @Override
    public final boolean equals(Object other) {
        Observer observer = other instanceof Observer ? (Observer)other : null;
        boolean isAdapter = false;
        if (other instanceof FunctionAdapter) {
            isAdapter = true;
        }

        return observer != null && isAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        // The hash follows the wrapped function, matching equals.
        return this.getFunctionDelegate().hashCode();
    }

    LiveDataObserverAdapter(Function1 function) {
        // A null function is rejected here, which also keeps hashCode and onChanged from failing
        // later.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
