// Stand-in for androidx.core.view.MarginLayoutParamsCompat under a renamed name (c = setMarginStart, d = setMarginEnd); hands on to it.
package androidx.core.view;

import android.view.ViewGroup;

public final class i_2 {
    private i_2() {
    }

    public static void c(ViewGroup.MarginLayoutParams lp, int marginStart) {
        MarginLayoutParamsCompat.setMarginStart(lp, marginStart);
    }

    public static void d(ViewGroup.MarginLayoutParams lp, int marginEnd) {
        MarginLayoutParamsCompat.setMarginEnd(lp, marginEnd);
    }
}
