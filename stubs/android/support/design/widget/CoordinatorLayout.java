// Stand-in for the design library's android.support.design.widget.CoordinatorLayout, which the served
// SmartRefreshLayout (DesignUtil) checks its parent against; it is AndroidX's CoordinatorLayout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
