/*
 * Wires Jetpack Navigation into fragment containers. Both setNavHostFragment overloads create a
 * NavHostFragment for a graph and commit it into the container, one through a fragment's child
 * manager and one through an activity's support manager. setNavGraph changes the start destination
 * of the controller found from a view and re-applies the graph.
 */
package app.common;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.Navigation;

public final class NavigationKt {
    public static final void setNavHostFragment(FragmentContainerView fragmentContainerView, Fragment fragment, int graphResId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentContainerView, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        NavHostFragment navHostFragment = NavHostFragment.create(graphResId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(navHostFragment, "create(graphResId)");
        // replace removes whatever already sits in the container, whose id must be set, and tags
        // the host with the owner's simple class name. Making the host the primary navigation
        // fragment gives it back-press handling. commit is asynchronous, so the host's controller
        // is not ready until the transaction runs.
        fragment.getChildFragmentManager().beginTransaction().replace(fragmentContainerView.getId(), navHostFragment, fragment.getClass().getSimpleName()).setPrimaryNavigationFragment(navHostFragment).commit();
    }

    public static final void setNavHostFragment(FragmentContainerView fragmentContainerView, FragmentActivity fragmentActivity, int graphResId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentContainerView, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        NavHostFragment navHostFragment = NavHostFragment.create(graphResId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(navHostFragment, "create(graphResId)");
        fragmentActivity.getSupportFragmentManager().beginTransaction().replace(fragmentContainerView.getId(), navHostFragment, fragmentActivity.getClass().getSimpleName()).setPrimaryNavigationFragment(navHostFragment).commit();
    }

    public static final void setNavGraph(View view, int destinationId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<this>");
        NavController controller = Navigation.findNavController(view);
        // The start destination is changed only when it differs from destinationId. Passing the
        // graph to setGraph again makes the controller navigate to the new start destination, so
        // an equal id leaves the current state alone.
        if (controller.getGraph().getStartDestination() != destinationId) {
            controller.getGraph().setStartDestination(destinationId);
            controller.setGraph(controller.getGraph());
        }
    }
}
