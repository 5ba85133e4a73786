package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

/** Status bar look of an activity: a transparent bar with dark (light mode) or light (dark mode) icons. */
public final class StatusBarStyle {
    private StatusBarStyle() {
    }

    public static void prepare(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void applyLightMode(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }

    public static void applyDarkMode(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(false);
    }
}
