/*
 * Defines an abstract binder of one data type to item views. Subclasses must supply
 * createViewHolder and bind, and may override the click, long-click, attach, detach,
 * recycle-failure and payload hooks. The defaults of those hooks only null-check their arguments,
 * and the boolean ones return false. Two integer position lists, one for selected and one for
 * payload positions, are built lazily through the two factory singletons. The getters hand out the
 * same list instance on every call, so each adapter has one shared, mutable list of each kind.
 */
package chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Base adapter for binding data to different types of child view holders of [androidx.recyclerview.widget.RecyclerView].
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> {
    private ItemListener listener;
    private Context context;
    /**
     * LazyThreadSafetyMode.NONE takes no lock, so the first access to either list should happen on
     * a single thread.
     */
    private final Lazy selectedPositionsLazy$delegate;
    private final Lazy payloadPositionsLazy$delegate;

    private final ArrayList<Integer> selectedPositionsList() {
        return (ArrayList)this.selectedPositionsLazy$delegate.getValue();
    }

    private final ArrayList<Integer> payloadPositionsList() {
        return (ArrayList)this.payloadPositionsLazy$delegate.getValue();
    }

    /**
     * Returns the live list rather than a copy, so positions added or removed through it are seen
     * by every later caller of this getter.
     */
    public final ArrayList<Integer> getSelectedPositions() {
        return this.selectedPositionsList();
    }

    public final ArrayList<Integer> getPayloadPositions() {
        return this.payloadPositionsList();
    }

    public void onItemClick(VH holder, View view, T data, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * The default returns false, leaving the long click unhandled; subclasses override this to
     * report it as handled.
     */
    public boolean onItemLongClick(VH holder, View view, T data, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(view, "view");
        return false;
    }

    public void onItemChildClick(VH holder, View view, T data, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public boolean onItemChildLongClick(VH holder, View view, T data, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(view, "view");
        return false;
    }

    public void onViewAttached(VH holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    /**
     * The default returns false for every holder.
     */
    public boolean onFailedToRecycleView(VH holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return false;
    }

    public void onViewDetached(VH holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    public abstract VH createViewHolder(ViewGroup parent, int viewType);

    public abstract void bind(VH holder, T data);

    /**
     * Only holder and payloads are null-checked, so data may arrive as null; the default ignores
     * the payloads entirely.
     */
    public void bindWithPayloads(VH holder, T data, List<? extends Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
    }

    public final void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public BaseAdapter() {
        // Both lists are created on first access.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, SelectedPositionsFactory.INSTANCE);
        // Both delegates are final and must be assigned here, before either list getter can be
        // called.
        this.selectedPositionsLazy$delegate = lazy;
        lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, PayloadPositionsFactory.INSTANCE);
        this.payloadPositionsLazy$delegate = lazy;
    }
}
