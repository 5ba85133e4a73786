package app.ui;

import android.app.Activity;

import app.util.collections.o_2;

import androidx.viewbinding.ViewBinding;

public final class ActivityBindingUtils {

    public static final <T extends ViewBinding> T bindToActivity(ViewBinding binding, Activity context) {
        o_2.f(binding, "<this>");
        o_2.f(context, "context");
        context.setContentView(binding.getRoot());
        // This is an unchecked cast: T is chosen by the caller, and a wrong type fails only where
        // the result is used.
        return (T) binding;
    }
}
