// Stand-in for the support library's android.support.v4.content.ContextCompat, used by the served
// SmartRefreshLayout (getColor); its static methods are AndroidX's ContextCompat's.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
