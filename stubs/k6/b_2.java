// Stand-in for FlycoTabLayout's renamed OnTabSelectListener (k6.b_2): is com.flyco.tablayout.listener.OnTabSelectListener.
package k6;

import com.flyco.tablayout.listener.OnTabSelectListener;

public interface b_2 extends OnTabSelectListener {
    /** onTabReselect(position) */
    void a(int position);

    /** onTabSelect(position) */
    void b(int position);

    @Override
    default void onTabSelect(int position) { b(position); }

    @Override
    default void onTabReselect(int position) { a(position); }
}
