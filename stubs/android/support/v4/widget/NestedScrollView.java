// Stand-in for the support library's android.support.v4.widget.NestedScrollView, which the served
// SmartRefreshLayout checks views against and flings; it is AndroidX's NestedScrollView.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
