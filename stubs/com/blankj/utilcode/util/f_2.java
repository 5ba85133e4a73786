// Stand-in for the renamed utilcodex class BarUtils (f_2); hands on to com.blankj.utilcode.util.BarUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.Window;

public final class f_2 {
    private f_2() {}
    public static int c() { return BarUtils.getStatusBarHeight(); }
    public static boolean d(Activity activity) { return BarUtils.isNavBarVisible(activity); }
    public static void g(Activity activity, int color) { BarUtils.setStatusBarColor(activity, color); }
    public static void h(Window window, int color) { BarUtils.setNavBarColor(window, color); }
    public static void i(Activity activity, boolean isLightMode) { BarUtils.setStatusBarLightMode(activity, isLightMode); }
    public static void j(Window window, boolean isLightMode) { BarUtils.setNavBarLightMode(window, isLightMode); }
}
