package screen;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Measures a window's screen, status bar, navigation bar and toolbar in pixels, for DeviceInfoProvider.
 */
public final class ChatDelegate {
    public static final Companion Companion = new Companion();

    private ChatDelegate() {
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True when the window shows a navigation bar of some height. */
    public static boolean hasNavigationBar(Context context, Window window) {
        View bar = window.getDecorView().findViewById(android.R.id.navigationBarBackground);
        return bar != null && bar.getVisibility() == View.VISIBLE && getNavigationBarHeight(context, window) > 0;
    }

    /** The bar's own view once laid out, else the system's navigation_bar_height. */
    public static int getNavigationBarHeight(Context context, Window window) {
        View bar = window.getDecorView().findViewById(android.R.id.navigationBarBackground);
        if (bar != null && bar.getHeight() > 0) {
            return bar.getHeight();
        }
        return systemDimension(context.getResources(), "navigation_bar_height");
    }

    public static boolean isStatusBarVisible(Window window) {
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    public static int getStatusBarHeight(Window window) {
        return systemDimension(window.getContext().getResources(), "status_bar_height");
    }

    /** Top of the content view in the decor view: what a title/action bar above it takes. */
    public static int getToolbarHeight(Window window) {
        return window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT).getTop();
    }

    /** Height of the window's visible frame, the system bars (and the keyboard) left out. */
    public static int getScreenWithoutSystemUiHeight(Window window) {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }

    /** The app's display height, which leaves out the navigation bar. */
    public static int getScreenWithoutNavigationHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int systemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Full height of the display the window is on, system bars included. */
        public int getScreenHeight(Window window) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            return metrics.heightPixels;
        }
    }
}
