/*
 * Holds the styleable arrays and attribute positions that the state layouts and their toolbar read
 * by position from the attributes obtained with the matching array. Several names are aliases:
 * pairs of constants that hold the very same array or position, so either name reads the same
 * attribute. The StateLayout positions apply only to attributes obtained with
 * STATE_LAYOUT_STYLEABLE or STATE_TOOLBAR_ATTRS.
 */
package res;

import com.im.bbc.R;

/**
 * Styleable array and attribute positions of the state layouts and their toolbar
 * (org.garrobex.core.ui). The layouts with and without toolbar read one array, so a position
 * means the same attribute in both.
 */
public final class StateLayoutStyleable {
    private StateLayoutStyleable() {
    }

    public static final int[] STATE_LAYOUT_STYLEABLE = R.styleable.StateLayout;
    /**
     * This is the same StateLayout array as STATE_LAYOUT_STYLEABLE, so toolbar reads with it use
     * the StateLayout positions below.
     */
    public static final int[] STATE_TOOLBAR_ATTRS = R.styleable.StateLayout;
    public static final int[] QOP_TOOLBAR_ATTRS = R.styleable.QopToolBar;

    public static final int ERROR_VIEW = R.styleable.StateLayout_stateErrorView;
    public static final int LOADING_VIEW = R.styleable.StateLayout_stateLoadingView;
    public static final int DEFAULT_VIEW = R.styleable.StateLayout_stateDefaultView;
    public static final int ENABLE_TOOLBAR = R.styleable.StateLayout_enableToolbar;
    public static final int ENABLE_STATUS_BAR = R.styleable.StateLayout_enableStatusBar;
    /**
     * CUSTOM_TOOLBAR_VIEW and CUSTOM_TOOLBAR_LAYOUT hold one position, as do MENU and
     * MENU_RESOURCE_ID, TITLE and ANDROID_TITLE, and NAV_ICON and ANDROID_ICON.
     */
    public static final int CUSTOM_TOOLBAR_VIEW = R.styleable.StateLayout_customToolbarLayout;
    public static final int CUSTOM_TOOLBAR_LAYOUT = R.styleable.StateLayout_customToolbarLayout;
    public static final int MENU = R.styleable.StateLayout_toolbarMenu;
    public static final int MENU_RESOURCE_ID = R.styleable.StateLayout_toolbarMenu;
    public static final int CENTER_TITLE_TEXT_SIZE = R.styleable.StateLayout_centerTitleTextSize;
    public static final int CUSTOM_TITLE = R.styleable.StateLayout_customTitle;
    public static final int TOOLBAR_HEIGHT = R.styleable.StateLayout_stateToolbarHeight;
    public static final int TOOLBAR_BACKGROUND = R.styleable.StateLayout_toolbarBackground;
    public static final int STATUS_BAR_BACKGROUND = R.styleable.StateLayout_statusBarBackground;
    public static final int TITLE_TEXT_COLOR = R.styleable.StateLayout_toolbarTitleTextColor;
    public static final int TITLE = R.styleable.StateLayout_android_title;
    public static final int ANDROID_TITLE = R.styleable.StateLayout_android_title;
    public static final int NAV_ICON = R.styleable.StateLayout_android_icon;
    public static final int ANDROID_ICON = R.styleable.StateLayout_android_icon;
    /**
     * This is a position for attributes obtained with QOP_TOOLBAR_ATTRS, not with the StateLayout
     * array.
     */
    public static final int QOP_TOOLBAR_MENU = R.styleable.QopToolBar_toolbarMenu;
}
