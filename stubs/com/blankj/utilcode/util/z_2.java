// Stand-in for the renamed utilcodex class NotificationUtils (z_2); hands on to com.blankj.utilcode.util.NotificationUtils.
package com.blankj.utilcode.util;

public final class z_2 {
    private z_2() {}
    public static boolean a() { return NotificationUtils.areNotificationsEnabled(); }
    public static void b() { NotificationUtils.cancelAll(); }
}
