package res;

import com.im.bbc.R;

/**
 * Resource ids of the layouts that this package names.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int TOOLBAR_LAYOUT = R.layout.toolbar_layout;
}
