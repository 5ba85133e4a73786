// Stand-in for BRVAH 4's renamed TrailingLoadStateAdapter (s4.b_2): extends com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter.
package s4;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter4.loadState.LoadState;
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class b_2<VH extends RecyclerView.ViewHolder> extends TrailingLoadStateAdapter<VH> {
    public b_2(boolean isLoadEndDisplay) { super(isLoadEndDisplay); }

    /** Kotlin default-argument constructor: bit 1 of mask takes the default (true) */
    public b_2(boolean isLoadEndDisplay, int mask, DefaultConstructorMarker marker) { super((mask & 1) != 0 || isLoadEndDisplay); }

    /** onBindViewHolder(holder, loadState) */
    public abstract void n(VH holder, q4.a_2 loadState);

    /** onCreateViewHolder(parent, loadState) */
    public abstract VH o(ViewGroup parent, q4.a_2 loadState);

    @Override
    public final void onBindViewHolder(VH holder, LoadState loadState) { n(holder, new q4.a_2(loadState)); }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, LoadState loadState) { return o(parent, new q4.a_2(loadState)); }
}
