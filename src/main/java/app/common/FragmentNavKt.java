/*
 * Pops the navigation back stack by one step, but only when the fragment's navigation controller
 * is currently at the given destination id. With no current destination, or with a different id,
 * it does nothing.
 */
package app.common;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavDestination;

public final class FragmentNavKt {
    public static final void popBackStackIfAt(final Fragment $this$popBackStackIfAt, final int destinationId) {
        final NavDestination destination = NavHostFragment.findNavController($this$popBackStackIfAt).getCurrentDestination();
        boolean atDestination = false;
        if (destination != null && destination.getId() == destinationId) {
            atDestination = true;
        }
        if (atDestination) {
            NavHostFragment.findNavController($this$popBackStackIfAt).navigateUp();
        }
    }
}
