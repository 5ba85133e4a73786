/*
 * Configures an existing Toolbar in place: theme, navigation icon and its tint, menu, title, and
 * background. It returns the same Toolbar so calls can be chained. setupToolbarWithDefaults fills
 * unset arguments from a bit mask and then delegates to setupToolbar.
 */
package app.common;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.im.bbc.R;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarHelper {
    /**
     * Mask bits replace arguments: 2 gives no menu, 4 the ic_bb_back icon, 8 a custom title, 16 no
     * background, 32 no theme, and 64 the toolbar_icon_color tint. The title is always taken as
     * given. For example, mask 126 yields the back icon, tinted, with the custom title view, and
     * triggers the 4dp left padding.
     */
    public static /* synthetic */ Toolbar setupToolbarWithDefaults(Toolbar other, String title, int menuRes, int navIconRes, boolean customTitle, int backgroundRes, int themeRes, int navIconTint, int mask, Object obj) {
        return setupToolbar(other, title, (mask & 2) != 0 ? 0 : menuRes, (mask & 4) != 0 ? R.drawable.ic_bb_back : navIconRes, (mask & 8) != 0 ? true : customTitle, (mask & 16) != 0 ? 0 : backgroundRes, (mask & 32) != 0 ? 0 : themeRes, (mask & 64) != 0 ? R.color.toolbar_icon_color : navIconTint);
    }

    public static final Toolbar setupToolbar(Toolbar toolbar, String title, int menuRes, int navIconRes, boolean customTitle, int backgroundRes, int themeRes, int navIconTint) {
        Intrinsics.checkNotNullParameter(toolbar, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        if (themeRes != 0) {
            // The theme is applied first so that the later lookups through this context use it. A
            // value of 0 leaves the context's theme alone.
            toolbar.getContext().setTheme(themeRes);
        }
        if (navIconRes != 0) {
            toolbar.setNavigationIcon(navIconRes);
            // The tint is applied only when an icon was set in this call, and it is read as a
            // color resource id, not a color value.
            if (navIconTint != 0) {
                Drawable navigationIcon = toolbar.getNavigationIcon();
                if (navigationIcon != null) {
                    navigationIcon.setTint(ContextCompat.getColor(toolbar.getContext(), navIconTint));
                }
            }
            if (navIconRes == R.drawable.ic_bb_back) {
                // Padding is set only for the default back icon. It replaces all four sides, so
                // top, right and bottom become 0.
                toolbar.setPadding(ViewUtils.dpFloatToPx(4.0f), 0, 0, 0);
            }
        }
        if (menuRes != 0) {
            // Clearing before inflating keeps repeated calls from stacking duplicate menu items.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuRes);
        }
        if (customTitle) {
            // The built-in title is blanked so that only the layout's titleView shows the text.
            // Without a titleView, no title is shown at all.
            toolbar.setTitle("");
            TextView titleView = toolbar.findViewById(R.id.titleView);
            if (titleView != null) {
                titleView.setText(title);
            }
            TextView titleView2 = toolbar.findViewById(R.id.titleView);
            if (titleView2 != null) {
                titleView2.setVisibility(0);
            }
        } else {
            toolbar.setTitle(title);
            // In this branch the built-in title is used, and any titleView is set to GONE so the
            // text is not shown twice.
            TextView titleView3 = toolbar.findViewById(R.id.titleView);
            if (titleView3 != null) {
                titleView3.setVisibility(8);
            }
        }
        if (backgroundRes != 0) {
            toolbar.setBackground(ContextCompat.getDrawable(toolbar.getContext(), backgroundRes));
        }
        return toolbar;
    }
}
