// Stand-in for the renamed androidx.navigation.Navigation (androidx.navigation.w_2): findNavController(view).
package androidx.navigation;

import android.view.View;

public final class w_2 {
    private w_2() {}
    /** Navigation.findNavController(view) */
    public static NavController a(View view) { return Navigation.findNavController(view); }
}
