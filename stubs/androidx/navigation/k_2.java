// Stand-in for the renamed androidx.navigation.NavDestination (androidx.navigation.k_2): hands on to the real NavDestination.
package androidx.navigation;

public final class k_2 {
    public final NavDestination destination;
    public k_2(NavDestination destination) { this.destination = destination; }
    /** getId() */
    public int l() { return destination.getId(); }
}
