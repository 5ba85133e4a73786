// Stand-in for the renamed androidx.navigation.fragment.NavHostFragment helpers (androidx.navigation.fragment.a_2):
// findNavController(fragment), handing on to NavHostFragment.findNavController.
package androidx.navigation.fragment;

import androidx.fragment.app.Fragment;

public final class a_2 {
    private a_2() {}
    /** NavHostFragment.findNavController(fragment) */
    public static androidx.navigation.a_2.Controller a(Fragment fragment) {
        return new androidx.navigation.a_2.Controller(NavHostFragment.findNavController(fragment));
    }
}
