// Stand-in for the renamed utilcodex class VibrateUtils (v0_2); hands on to com.blankj.utilcode.util.VibrateUtils.
package com.blankj.utilcode.util;

public final class v0_2 {
    private v0_2() {}
    public static void b(long milliseconds) { VibrateUtils.vibrate(milliseconds); }
}
