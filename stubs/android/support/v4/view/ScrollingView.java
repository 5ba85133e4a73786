// Stand-in for the support library's android.support.v4.view.ScrollingView, which the served
// SmartRefreshLayout checks views against; it is AndroidX's interface.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
