// Stand-in for the support library's android.support.v4.view.ViewPager, which the served SmartRefreshLayout
// checks views against; it is AndroidX's ViewPager.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
