package app.ui;

import android.app.Activity;

import app.util.collections.o_2;

import u1.a_2;

public final class ActivityBindingUtils {

    public static final <T extends a_2> T bindToActivity(a_2 binding, Activity context) {
        o_2.f(binding, "<this>");
        o_2.f(context, "context");
        context.setContentView(binding.getRoot());
        // This is an unchecked cast: T is chosen by the caller, and a wrong type fails only where
        // the result is used.
        return (T) binding;
    }
}
