// Stand-in for PictureSelector's renamed ActivityCompatHelper (bq.a_2): hands on to com.luck.picture.lib.utils.ActivityCompatHelper.
package bq;

import android.content.Context;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public final class a_2 {
    private a_2() {}
    /** assertValidRequest(context) */
    public static boolean a(Context context) { return ActivityCompatHelper.assertValidRequest(context); }
}
