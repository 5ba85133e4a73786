// Stand-in for the design library's android.support.design.widget.AppBarLayout (and its OnOffsetChangedListener),
// which the served SmartRefreshLayout (DesignUtil) listens to; it is Material's AppBarLayout, and a listener
// of this type is a Material listener that hands the offset on.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener) listener);
    }

    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.removeOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener) listener);
    }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);

        @Override
        default void onOffsetChanged(com.google.android.material.appbar.AppBarLayout appBarLayout, int verticalOffset) {
            onOffsetChanged((AppBarLayout) appBarLayout, verticalOffset);
        }
    }
}
