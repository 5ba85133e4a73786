// Stand-in for BRVAH 4's renamed BaseMultiItemAdapter (n4.a_2): its listener is com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener.
package n4;

import android.content.Context;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import java.util.List;

public final class a_2 {
    private a_2() {}

    public interface c_2<T, V extends RecyclerView.ViewHolder> extends BaseMultiItemAdapter.OnMultiItemAdapterListener<T, V> {
        /** onCreate(context, parent, viewType) */
        V d(Context context, ViewGroup parent, int viewType);

        /** onBind(holder, position, item) */
        void h(V holder, int position, T item);

        /** onBind(holder, position, item, payloads) */
        default void f(V holder, int position, T item, List<Object> payloads) { h(holder, position, item); }

        @Override
        default V onCreate(Context context, ViewGroup parent, int viewType) { return d(context, parent, viewType); }

        @Override
        default void onBind(V holder, int position, T item) { h(holder, position, item); }

        @Override
        @SuppressWarnings("unchecked")
        default void onBind(V holder, int position, T item, List<?> payloads) { f(holder, position, item, (List<Object>) payloads); }
    }
}
