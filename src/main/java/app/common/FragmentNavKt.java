package app.common;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.a_2;
import androidx.navigation.k_2;

public final class FragmentNavKt {
    /**
     * Pops only when the current destination has destinationId. A null destination or any other
     * destination leaves the stack unchanged.
     */
    public static final void popBackStackIfAt(final Fragment $this$popBackStackIfAt, final int destinationId) {
        final k_2 destination = a_2.a($this$popBackStackIfAt).h();
        boolean atDestination = false;
        if (destination != null && destination.l() == destinationId) {
            atDestination = true;
        }
        if (atDestination) {
            a_2.a($this$popBackStackIfAt).u();
        }
    }
}
