// Stand-in for the renamed utilcodex class ProcessUtils (d0_2); hands on to com.blankj.utilcode.util.ProcessUtils.
package com.blankj.utilcode.util;

public final class d0_2 {
    private d0_2() {}
    public static boolean e() { return ProcessUtils.isMainProcess(); }
}
