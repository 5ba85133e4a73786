// Stand-in for androidx.appcompat.app.AppCompatDelegate under a renamed name (H = setDefaultNightMode, l = getDefaultNightMode); hands on to it.
package androidx.appcompat.app;

public final class d_2 {
    private d_2() {
    }

    public static void H(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static int l() {
        return AppCompatDelegate.getDefaultNightMode();
    }
}
