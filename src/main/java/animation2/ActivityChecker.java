/*
 * Reports whether a Context belongs to an Activity that ActivityUtils still considers alive.
 */
package animation2;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

public final class ActivityChecker {
    public static final ActivityChecker instance = new ActivityChecker();
    private ActivityChecker() { }

    /**
     * Returns false for a null context or one that resolves to no Activity, and otherwise lets the
     * alive check decide.
     */
    public final boolean isActivityAlive(Context ctx) {
        if (ctx == null) {
            return false;
        }

        Activity activity = ActivityUtils.getActivityByContext(ctx);
        if (activity == null) {
            return false;
        }
        return ActivityUtils.isActivityAlive(activity);
    }
}
