// Stand-in for the renamed utilcodex class Utils (s0_2); hands on to com.blankj.utilcode.util.Utils.
package com.blankj.utilcode.util;

import android.app.Application;

public final class s0_2 {
    private s0_2() {}
    public static Application a() { return Utils.getApp(); }
    public static void b(Application app) { Utils.init(app); }
}
