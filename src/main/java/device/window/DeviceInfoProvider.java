/*
 * Measures the window through ChatDelegate and packs the results into WindowDeviceInfo snapshots,
 * keeping one cached snapshot per orientation. The constructor fixes the tablet flag once and
 * takes first readings of orientation, navigation bar and status bar state. Each getDeviceInfo
 * call takes those three readings again before anything else, so the getters report the latest
 * call. A cached snapshot is only read when useCache is true, but every rebuild overwrites the
 * cache for the current orientation.
 */
package device.window;

import android.content.Context;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

import screen.ChatDelegate;

public final class DeviceInfoProvider {
    private WindowDeviceInfo portraitInfoCache;
    private WindowDeviceInfo landscapeInfoCache;
    private final Context context;
    private boolean hasNavigationBar;
    private boolean isPortrait;
    /**
     * Worked out once from the configuration in the constructor and never refreshed.
     */
    private final boolean isTablet;
    private boolean statusBarVisible;
    private final Window window;

    public DeviceInfoProvider(Context context, Window window) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(window, "window");
        this.context = context;
        this.window = window;
        // screen size class large or above
        this.isTablet = (context.getResources().getConfiguration().screenLayout & 15) >= 3;
        this.isPortrait = ChatDelegate.isPortrait(context);
        this.hasNavigationBar = ChatDelegate.hasNavigationBar(context, window);
        this.statusBarVisible = ChatDelegate.isStatusBarVisible(window);
    }

    /**
     * Kotlin default-argument bridge: when bit 0 of defaultsMask is set the caller left useCache
     * out, so it becomes false and a fresh snapshot is built. marker is ignored.
     */
    public static WindowDeviceInfo getDeviceInfo$default(DeviceInfoProvider deviceInfoProvider, boolean useCache, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            useCache = false;
        }
        return deviceInfoProvider.getDeviceInfo(useCache);
    }

    public final WindowDeviceInfo getDeviceInfo(boolean useCache) {
        boolean portrait = ChatDelegate.isPortrait(this.context);
        this.isPortrait = portrait;
        this.hasNavigationBar = ChatDelegate.hasNavigationBar(this.context, this.window);
        this.statusBarVisible = ChatDelegate.isStatusBarVisible(this.window);
        // The cache is picked by the orientation just read; an empty slot falls through to a full
        // rebuild.
        if (useCache) {
            if (portrait) {
                WindowDeviceInfo cachedPortraitInfo = this.portraitInfoCache;
                if (cachedPortraitInfo != null) {
                    Intrinsics.checkNotNull(cachedPortraitInfo);
                    return cachedPortraitInfo;
                }
            } else {
                WindowDeviceInfo cachedLandscapeInfo = this.landscapeInfoCache;
                if (cachedLandscapeInfo != null) {
                    Intrinsics.checkNotNull(cachedLandscapeInfo);
                    return cachedLandscapeInfo;
                }
            }
        }
        int navigationBarHeight = ChatDelegate.getNavigationBarHeight(this.context, this.window);
        int statusBarHeight = ChatDelegate.getStatusBarHeight(this.window);
        int toolbarHeight = ChatDelegate.getToolbarHeight(this.window);
        // A toolbar height equal to the status bar height is counted as zero, so readings of 63
        // and 63 give toolbarHeight 0.
        if (toolbarHeight == statusBarHeight) {
            toolbarHeight = 0;
        }
        int screenHeight = ChatDelegate.Companion.getScreenHeight(this.window);
        int screenWithoutSystemUiHeight = ChatDelegate.getScreenWithoutSystemUiHeight(this.window);
        int screenWithoutNavigationHeight = ChatDelegate.getScreenWithoutNavigationHeight(this.context);
        // this.isPortrait was set from the same reading as the cache lookup above, so the snapshot
        // is stored under the orientation that was checked.
        if (this.isPortrait) {
            WindowDeviceInfo portraitInfo = new WindowDeviceInfo(this.window, true, statusBarHeight, navigationBarHeight, toolbarHeight, screenHeight, screenWithoutSystemUiHeight, screenWithoutNavigationHeight);
            this.portraitInfoCache = portraitInfo;
            Intrinsics.checkNotNull(portraitInfo);
            return portraitInfo;
        }
        WindowDeviceInfo landscapeInfo = new WindowDeviceInfo(this.window, false, statusBarHeight, navigationBarHeight, toolbarHeight, screenHeight, screenWithoutSystemUiHeight, screenWithoutNavigationHeight);
        this.landscapeInfoCache = landscapeInfo;
        Intrinsics.checkNotNull(landscapeInfo);
        return landscapeInfo;
    }

    /**
     * Fixed for the provider's life, unlike the three getters below, which return the values read
     * by the constructor or by the latest getDeviceInfo call.
     */
    public final boolean getIsTablet() {
        return this.isTablet;
    }

    public final boolean getIsPortrait() {
        return this.isPortrait;
    }

    public final boolean getStatusBarVisible() {
        return this.statusBarVisible;
    }

    public final boolean getHasNavigationBar() {
        return this.hasNavigationBar;
    }
}
