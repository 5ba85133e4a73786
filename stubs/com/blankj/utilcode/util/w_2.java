// Stand-in for the renamed utilcodex class KeyboardUtils (w_2); hands on to com.blankj.utilcode.util.KeyboardUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.View;

public final class w_2 {
    private w_2() {}
    public static void e(Activity activity) { KeyboardUtils.hideSoftInput(activity); }
    public static void h(Activity activity) { KeyboardUtils.hideSoftInputByToggle(activity); }
    public static void f(View view) { KeyboardUtils.hideSoftInput(view); }
    public static void m(View view) { KeyboardUtils.showSoftInput(view); }
    public static void l() { KeyboardUtils.showSoftInput(); }
}
