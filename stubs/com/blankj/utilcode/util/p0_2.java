// Stand-in for the renamed utilcodex class ThreadUtils (p0_2); hands on to com.blankj.utilcode.util.ThreadUtils.
package com.blankj.utilcode.util;

public final class p0_2 {
    private p0_2() {}
    public static void l(Runnable runnable) { ThreadUtils.runOnUiThread(runnable); }
    public static void m(Runnable runnable, long delayMillis) { ThreadUtils.runOnUiThreadDelayed(runnable, delayMillis); }
}
