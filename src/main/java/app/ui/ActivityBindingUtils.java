/*
 * Sets a view binding's root as an activity's content view and returns the same binding, cast to
 * the caller's ViewBinding type.
 */
package app.ui;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBinding;

public final class ActivityBindingUtils {

    public static final <T extends ViewBinding> T bindToActivity(ViewBinding binding, Activity context) {
        Intrinsics.checkNotNullParameter(binding, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        context.setContentView(binding.getRoot());
        return (T) binding;
    }
}
