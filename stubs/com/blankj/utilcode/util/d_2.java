// Stand-in for the renamed utilcodex class AppUtils (d_2); hands on to com.blankj.utilcode.util.AppUtils.
package com.blankj.utilcode.util;

public final class d_2 {
    private d_2() {}
    public static void a() { AppUtils.exitApp(); }
    public static String b() { return AppUtils.getAppPackageName(); }
    public static String c() { return AppUtils.getAppVersionName(); }
    public static void g() { AppUtils.relaunchApp(); }
    // runs the given work on the main thread (network callbacks are registered there)
    public static void f(Runnable runnable) { ThreadUtils.runOnUiThread(runnable); }
}
