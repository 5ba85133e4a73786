// Stand-in for the renamed utilcodex class ClickUtils (h_2); hands on to com.blankj.utilcode.util.ClickUtils.
package com.blankj.utilcode.util;

import android.view.View;

public final class h_2 {
    private h_2() {}
    public static void b(View view, long duration, View.OnClickListener listener) { ClickUtils.applySingleDebouncing(view, duration, listener); }
}
