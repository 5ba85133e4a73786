// Stand-in for the renamed androidx.navigation.Navigation (androidx.navigation.a_2): findNavController(activity, id),
// handing on to androidx.navigation.Navigation; the controller's renamed members are those of Controller below.
package androidx.navigation;

import android.app.Activity;

public final class a_2 {
    private a_2() {}

    /** Navigation.findNavController(activity, viewId) */
    public static Controller a(Activity activity, int viewId) { return new Controller(Navigation.findNavController(activity, viewId)); }

    /** the renamed members of androidx.navigation.NavController the code calls */
    public static final class Controller {
        public final NavController controller;
        public Controller(NavController controller) { this.controller = controller; }
        /** getCurrentDestination() */
        public k_2 h() { NavDestination d = controller.getCurrentDestination(); return d == null ? null : new k_2(d); }
        /** popBackStack() */
        public boolean s() { return controller.popBackStack(); }
        /** navigateUp() */
        public boolean u() { return controller.navigateUp(); }
    }
}
