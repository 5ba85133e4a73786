// Stand-in for the renamed utilcodex class ScreenUtils (j0_2); hands on to com.blankj.utilcode.util.ScreenUtils.
package com.blankj.utilcode.util;

public final class j0_2 {
    private j0_2() {}
    public static int a() { return ScreenUtils.getAppScreenHeight(); }
    public static int b() { return ScreenUtils.getAppScreenWidth(); }
    public static int c() { return ScreenUtils.getScreenHeight(); }
    public static int d() { return ScreenUtils.getScreenWidth(); }
}
