// Stand-in for the renamed utilcodex class SnackbarUtils (m0_2); hands on to com.blankj.utilcode.util.SnackbarUtils.
package com.blankj.utilcode.util;

public final class m0_2 {
    private m0_2() {}
    public static void a() { SnackbarUtils.dismiss(); }
}
