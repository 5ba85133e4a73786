// Stand-in for the support library's android.support.v4.view.NestedScrollingParent, which the served
// SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel) implements; it is AndroidX's interface.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
