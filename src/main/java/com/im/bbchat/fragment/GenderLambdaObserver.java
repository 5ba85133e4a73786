package com.im.bbchat.fragment;

import androidx.lifecycle.Observer;

import as.j_2;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

import kotlin.jvm.functions.Function1;

/**
 * LiveData observer that forwards each value to the wrapped function; equality and hash come from
 * that function, so two wrappers around the same function count as equal.
 */
final class GenderLambdaObserver implements Observer, j_2 {
    private final Function1 function;

    GenderLambdaObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> a() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another Observer that also exposes a function can be equal.
        if (!(other instanceof Observer) || !(other instanceof j_2)) {
            return false;
        }
        return Intrinsics.areEqual(a(), ((j_2) other).a());
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }
}
