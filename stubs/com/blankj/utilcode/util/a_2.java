// Stand-in for the renamed utilcodex class ActivityUtils (a_2); hands on to com.blankj.utilcode.util.ActivityUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import java.util.List;

public final class a_2 {
    private a_2() {}
    public static void v(Class<? extends Activity> clz) { ActivityUtils.startActivity(clz); }
    public static void c(Class<? extends Activity> clz) { ActivityUtils.finishActivity(clz); }
    public static void g(Class<? extends Activity> clz) { ActivityUtils.finishOtherActivities(clz); }
    public static boolean s(Class<? extends Activity> clz) { return ActivityUtils.isActivityExistsInStack(clz); }
    public static List<Activity> l() { return ActivityUtils.getActivityList(); }
    public static void e() { ActivityUtils.finishAllActivities(); }
    public static Activity n() { return ActivityUtils.getTopActivity(); }
}
