// Stand-in for BRVAH 3's renamed BaseBinderAdapter (f4.a_2): extends com.chad.library.adapter.base.BaseBinderAdapter.
package f4;

import androidx.recyclerview.widget.DiffUtil;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class a_2 extends BaseBinderAdapter implements b_2<Object, BaseViewHolder> {
    public a_2() { super(); }

    public a_2(List<Object> list) { super(list); }

    /** Kotlin default-argument constructor: bit 1 of mask drops the list */
    public a_2(List<Object> list, int mask, DefaultConstructorMarker marker) { super((mask & 1) != 0 ? null : list); }

    /** addItemBinder(clazz, binder, diffCallback) */
    public final <T> a_2 D0(Class<? extends T> clazz, BaseItemBinder<T, ?> binder, DiffUtil.ItemCallback<T> callback) {
        addItemBinder(clazz, binder, callback);
        return this;
    }

    /** setOnItemClickListener(listener) */
    public final void z0(b_2.ItemClick listener) {
        setOnItemClickListener(listener == null ? null : (adapter, view, position) -> listener.a(this, view, position));
    }
}
