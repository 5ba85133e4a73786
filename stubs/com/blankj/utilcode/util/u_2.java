// Stand-in for the renamed utilcodex class IntentUtils (u_2); hands on to com.blankj.utilcode.util.IntentUtils.
package com.blankj.utilcode.util;

import android.content.Intent;

public final class u_2 {
    private u_2() {}
    public static Intent d(String pkgName) { return IntentUtils.getLaunchAppIntent(pkgName); }
    public static Intent f(String imagePath) { return IntentUtils.getShareImageIntent(imagePath); }
}
