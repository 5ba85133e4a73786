/*
 * A snapshot of one window's orientation and six height readings, built by DeviceInfoProvider and
 * held unchanged afterwards. The heights are exposed through getters, and pickNavigationBarHeight
 * chooses between the navigation bar height and zero from two flags. Equality, hashing and the
 * string form are value-based over every field, including the window reference.
 */
package device.window;

import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public final class WindowDeviceInfo {
    /**
     * Every field is final and set only by the constructor.
     */
    private final int navigationBarHeight;
    private final int screenHeight;
    private final int screenWithoutNavigationHeight;
    private final int screenWithoutSystemUiHeight;
    /**
     * The window and isPortrait have no getters here; they are used only by equals, hashCode and
     * toString.
     */
    private final boolean isPortrait;
    private final int statusBarHeight;
    private final int toolbarHeight;
    private final Window window;

    /**
     * Returns navigationBarHeight when either flag is true and 0 only when both are false; with a
     * height of 48, the flags (false, true) give 48 and (false, false) give 0.
     */
    public final int pickNavigationBarHeight(boolean primaryFlag, boolean secondaryFlag) {
        return primaryFlag ? this.navigationBarHeight : secondaryFlag ? this.navigationBarHeight : 0;
    }

    public final int getNavigationBarHeight() {
        return this.navigationBarHeight;
    }

    public final int getScreenHeight() {
        return this.screenHeight;
    }

    public final int getScreenWithoutNavigationHeight() {
        return this.screenWithoutNavigationHeight;
    }

    public final int getScreenWithoutSystemUiHeight() {
        return this.screenWithoutSystemUiHeight;
    }

    public final int getStatusBarHeight() {
        return this.statusBarHeight;
    }

    public final int getToolbarHeight() {
        return this.toolbarHeight;
    }

    public WindowDeviceInfo(Window window, boolean isPortrait, int statusBarHeight, int navigationBarHeight, int toolbarHeight,
            int screenHeight, int screenWithoutSystemUiHeight, int screenWithoutNavigationHeight) {
        // A null window is rejected here, so hashCode and toString can use it without a null
        // check.
        Intrinsics.checkNotNullParameter(window, "window");
        this.window = window;
        this.isPortrait = isPortrait;
        this.statusBarHeight = statusBarHeight;
        this.navigationBarHeight = navigationBarHeight;
        this.toolbarHeight = toolbarHeight;
        this.screenHeight = screenHeight;
        this.screenWithoutSystemUiHeight = screenWithoutSystemUiHeight;
        this.screenWithoutNavigationHeight = screenWithoutNavigationHeight;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WindowDeviceInfo)) {
            return false;
        }
        WindowDeviceInfo windowDeviceInfo = (WindowDeviceInfo) other;
        // The window is compared through Intrinsics.areEqual, and every height must match exactly. A one-pixel
        // difference in any value makes two snapshots unequal.
        if (Intrinsics.areEqual(this.window, windowDeviceInfo.window) && this.isPortrait == windowDeviceInfo.isPortrait && this.statusBarHeight == windowDeviceInfo.statusBarHeight && this.navigationBarHeight == windowDeviceInfo.navigationBarHeight && this.toolbarHeight == windowDeviceInfo.toolbarHeight && this.screenHeight == windowDeviceInfo.screenHeight && this.screenWithoutSystemUiHeight == windowDeviceInfo.screenWithoutSystemUiHeight && this.screenWithoutNavigationHeight == windowDeviceInfo.screenWithoutNavigationHeight) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain over all eight fields in declaration order; isPortrait
        // contributes 1 or 0, and int overflow wraps around, which is harmless for hashing.
        int result = this.window.hashCode() * 31;
        int portraitHash = this.isPortrait ? 1 : 0;
        return ((((((result + portraitHash) * 31 + this.statusBarHeight) * 31 + this.navigationBarHeight) * 31 + this.toolbarHeight) * 31 + this.screenHeight) * 31 + this.screenWithoutSystemUiHeight) * 31 + this.screenWithoutNavigationHeight;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is "DeviceInfo", not the class name, and the height names are
        // shortened with an H suffix.
        sb.append("DeviceInfo(window=");
        // The window is printed through its own toString.
        sb.append(this.window);
        sb.append(", isPortrait=");
        sb.append(this.isPortrait);
        sb.append(", statusBarH=");
        sb.append(this.statusBarHeight);
        sb.append(", navigationBarH=");
        sb.append(this.navigationBarHeight);
        sb.append(", toolbarH=");
        sb.append(this.toolbarHeight);
        sb.append(", screenH=");
        sb.append(this.screenHeight);
        sb.append(", screenWithoutSystemUiH=");
        sb.append(this.screenWithoutSystemUiHeight);
        sb.append(", screenWithoutNavigationH=");
        sb.append(this.screenWithoutNavigationHeight);
        sb.append(')');
        return sb.toString();
    }
}
