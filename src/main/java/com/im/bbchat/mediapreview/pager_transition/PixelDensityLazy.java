/*
 * Supplies the system display density cut to an Integer for a lazy holder. It reads the value from
 * the system Resources each time invoke runs.
 */
package com.im.bbchat.mediapreview.pager_transition;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PixelDensityLazy extends Lambda<Integer> implements Function0<Integer> {
    public static final PixelDensityLazy INSTANCE = new PixelDensityLazy();

    PixelDensityLazy() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        DisplayMetrics displayMetrics;
        Resources system = Resources.getSystem();
        int i = 0;
        if (system != null && (displayMetrics = system.getDisplayMetrics()) != null) {
            // The cast truncates toward zero, so a density of 2.75 gives 2 and 0.75 gives 0; null
            // resources or metrics also give 0.
            i = (int) displayMetrics.density;
        }
        return Integer.valueOf(i);
    }
}
