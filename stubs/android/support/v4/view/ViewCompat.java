// Stand-in for the support library's android.support.v4.view.ViewCompat, used by the served SmartRefreshLayout
// (isNestedScrollingEnabled); its static methods are AndroidX's ViewCompat's.
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
    protected ViewCompat() {
    }
}
