// Stand-in for BRVAH 3's renamed BaseQuickAdapter (f4.b_2): the renamed members the code calls, handing on to
// com.chad.library.adapter.base.BaseQuickAdapter's own (every f4 adapter extends the real BaseQuickAdapter).
package f4;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.util.Collection;
import java.util.List;

public interface b_2<T, VH> {
    List<T> getData();
    T getItem(int position);
    void setEmptyView(int layoutResId);
    FrameLayout getEmptyLayout();
    void removeEmptyView();
    void setList(Collection<? extends T> list);
    void setNewInstance(List<T> list);

    /** getData() */
    default List<T> E() { return getData(); }
    /** setEmptyView(layoutResId) */
    default void p0(int layoutResId) { setEmptyView(layoutResId); }
    /** getEmptyLayout() */
    default FrameLayout H() { return getEmptyLayout(); }
    /** removeEmptyView() */
    default void h0() { removeEmptyView(); }
    /** setList(list) */
    default void s0(Collection<? extends T> list) { setList(list); }
    /** setNewInstance(list) */
    default void t0(List<T> list) { setNewInstance(list); }

    /** addFooterView(view, index = -1, orientation = VERTICAL) with Kotlin's default-argument mask */
    static int p(b_2<?, ?> adapter, View view, int index, int orientation, int mask, Object marker) {
        if ((mask & 2) != 0) index = -1;
        if ((mask & 4) != 0) orientation = LinearLayout.VERTICAL;
        return ((BaseQuickAdapter<?, ?>) adapter).addFooterView(view, index, orientation);
    }

    /** OnItemClickListener as the code's lambdas take it */
    interface ItemClick {
        void a(b_2<?, ?> adapter, View view, int position);
    }
}
