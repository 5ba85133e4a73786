/*
 * Supplies the system display density as a Float for a lazy holder. It reads the value from the
 * system Resources each time invoke runs.
 */
package com.im.bbchat.mediapreview.pager_transition;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DensityLazy extends Lambda<Float> implements Function0<Float> {
    public static final DensityLazy INSTANCE = new DensityLazy();

    DensityLazy() {
        super(0);
    }

    @Override
    public final Float invoke() {
        DisplayMetrics displayMetrics;
        Resources system = Resources.getSystem();
        // 0.0f is the fallback when the system resources or their metrics are null, so callers can
        // receive a zero density.
        float f = 0.0f;
        if (system != null && (displayMetrics = system.getDisplayMetrics()) != null) {
            f = displayMetrics.density;
        }
        return Float.valueOf(f);
    }
}
