/*
 * Decides whether a context can still take an image load: the answer is false only when the
 * context is an Activity, or directly wraps one, that is finishing or destroyed.
 */
package image.loader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityChecker {

    /**
     * Only one wrapper level is unwrapped. A wrapper whose base is another wrapper, and any
     * context with no Activity behind it, counts as usable.
     */
    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            return !isActivityAlive((Activity) context);
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper)context).getBaseContext() instanceof Activity) {
                return !isActivityAlive((Activity)((ContextWrapper)context).getBaseContext());
            }

            return true;
        } else {
            return true;
        }
    }

    // true when the activity is missing, finishing or already destroyed
    private static boolean isActivityAlive(Activity activity) {
        return activity == null ? true : activity.isFinishing() || activity.isDestroyed();
    }
}
