/*
 * RecyclerView adapter that picks a row type for each item from binders registered through its
 * Builder. getItemViewType tries each ItemBinding's matcher, returns the matching binding's map
 * index as the view type, and leaves that item and position on the binding. onCreateViewHolder
 * reads the binding back by that index to inflate the layout and to wire the adapter, the listener
 * and the child-click views. Items arrive through submitList, and each bind gives the holder its
 * model plus a touch hook.
 */
package multitype;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<BindingViewHolder> {


    /**
     * When true, submitList appends an empty string as an extra last item.
     */
    private boolean appendEmptyItem = false;

    private boolean hasChanged;
    private boolean initialized;

    /**
     * Optional span sizes for each position; without it every item takes one span.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * When true, items whose view type is Integer.MAX_VALUE - 2 take the whole grid row.
     */
    private boolean fullSpanFooter;

    /**
     * Keyed by the String form of each binder class's hashCode; an entry's index in this map is
     * the view type the adapter uses.
     */
    private androidx.collection.ArrayMap<String, ItemBinding> binders;
    //存放所有数据的list
    private List<Object> items = new ArrayList<>();
    private int spanCount = 1;

    //touch事件回调
    private OnItemTouchListener touchListener;

    /**
     * These ids are looked up in each holder when it is created, so ids added later only reach
     * holders created afterwards.
     */
    private final List<Integer> childClickViewIds = new ArrayList<>();
    private OnItemChildClickListener childClickListener;

    /**
     * Told of clicks on the child views whose ids were added with addChildClickViewIds.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(MultiTypeAdapter adapter, View view, int position);
    }

    /**
     * Only Builder.build reaches this constructor.
     */
    private MultiTypeAdapter(Builder builder) {
        applyBuilder(builder);
    }

    /**
     * Throws only when getFooterCount is non-zero; since that returns 0, every position passes.
     */
    private void validatePosition(int position) {
        if (getFooterCount() != 0) {
            throw new NullPointerException();
        }
    }

    // 通过position获取对应的数据
    private <T> T getItemAt(int position) {
        return (T) items.get(position);
    }

    private int getFooterCount() {
        return 0;
    }

    /**
     * binders becomes the builder's own map object, so registering on the same Builder later also
     * changes this adapter.
     */
    private void applyBuilder(Builder builder) {
        binders = builder.binderMap;
        spanCount = builder.spanCount;
        setup();
    }

    private void resetLoadState() {
        initialized = false;
        hasChanged = true;
    }

    /**
     * 创建viewHolder
     */
    private BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        ItemBinding category = binders.valueAt(viewType);
        ItemBinder binder = category.getBinder();
        int vt = binder.getViewType(category.getModel(), category.getPosition());
        ItemViewHolder holder = (ItemViewHolder) binder.createViewHolder(vt != -1
                ? LayoutInflater.from(parent.getContext()).inflate(vt, parent, false)
                : LayoutInflater.from(parent.getContext())
                .inflate(binder.getLayoutRes(), parent, false));
        holder.setAdapter(this);
        // The holder's position field receives the view type, not an adapter position.
        holder.setPosition(viewType);
        holder.setListener(category.getListener());
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child != null) {
                // The position is looked up when the click happens rather than captured here,
                // because one holder serves many positions. NO_POSITION, for example during a
                // pending removal, is dropped.
                child.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && childClickListener != null) {
                        childClickListener.onItemChildClick(this, v, position);
                    }
                });
            }
        }
        return holder;
    }

    private void setup() {
    }

    public <T> T getItem(int position) {
        return (T) items.get(position);
    }

    @Override
    public int getItemCount() {
        // An empty list reports 0 items even if footers were counted.
        return items.size() > 0 ? items.size() + getFooterCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever items move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        ItemBinding category;
        // Bindings are tried in map order and the first match wins. For example, with bindings for
        // String then Integer, an Integer at position 3 fails the first class check and matches
        // the second; that binding is stamped with position 3 and the item, and 1 is returned.
        for (int i = 0; i < binders.values().size(); i++) {
            category = binders.valueAt(i);
            if (category.matches(position, item)) {
                category.setPosition(position);
                category.setModel(item);
                return binders.indexOfKey(category.getTag());
            }
        }
        // With no matching binding, the position itself is returned as the view type.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only grid layouts get a span lookup. The lookup reads fullSpanFooter and spanSizeLookup
        // at call time, so later changes take effect on the next layout.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (fullSpanFooter) {
                        // This call also restamps the matching binding's position and model.
                        if (getItemViewType(position) == Integer.MAX_VALUE - 2) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                    }
                    return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickViewIds.add(id);
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    /**
     * The listener is told of every touch on an item view, with its position and item.
     */
    public void setOnItemClickListener(OnItemTouchListener<Object> listener) {
        touchListener = listener;
    }

    public List getItems() {
        return items;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument are not
     * seen. Passing getItems() itself would clear that list before addAll and leave it empty.
     * notifyDataSetChanged then rebinds every row.
     */
    public void submitList(List list) {
        this.items.clear();
        this.items.addAll(list);
        if (appendEmptyItem) {
            this.items.add("");
        }
        resetLoadState();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final BindingViewHolder holder, final int position) {
        final Object model = getItemAt(position);
        // A new touch listener is set on each bind, so a recycled view reports its current
        // position and model.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (touchListener == null) {
                    return false;
                }
                touchListener.onItemTouch(view, position, model);
                // Returning false leaves the touch unconsumed, so the view's own click and scroll
                // handling still run.
                return false;
            }
        });
        holder.bind(model, position);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position, List<Object> payloads) {
        validatePosition(position);
        // An empty payload list means a full rebind, including the touch listener. A non-empty one
        // goes only to bindWithPayloads, whose default does nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bindWithPayloads(getItem(position), position, payloads);
        }
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(BindingViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Collects the binders and the span count; build hands its map to the new adapter.
     */
    public static class Builder {

        private long durationMillis = 200;
        private int spanCount = 1;
        private final androidx.collection.ArrayMap<String, ItemBinding> binderMap = new androidx.collection.ArrayMap<>();

        public Builder() {
        }

        public MultiTypeAdapter build() {
            return new MultiTypeAdapter(this);
        }

        public <MODEL, VIEW extends ItemViewHolder<MODEL>> Builder register(ItemBinder<MODEL, VIEW> binder) {
            // Two binders of the same class share a key, so the later registration replaces the
            // earlier one. ArrayMap keeps its keys sorted by hash, so map indices, and with them
            // view types and match order, need not follow registration order.
            String s = String.valueOf(binder.getClass().hashCode());
            binderMap.put(s, new ItemBinding<>(s, binder, binder.getMatcher(), binder.getModelClass()));
            return this;
        }

        public <MODEL, VIEW extends ItemViewHolder<MODEL>> Builder registerWithListener(ItemBinder<MODEL, VIEW> binder, OnItemEventListener<MODEL> listener) {
            // Works like register, but also keeps a listener that createHolder gives to every
            // holder of this binder for dispatchEvent.
            String s = String.valueOf(binder.getClass().hashCode());
            Log.d("simpleName", "putItem() called with: simpleName = [" + s + "]");
            binderMap.put(s, new ItemBinding<>(s, binder, binder.getMatcher(), binder.getModelClass(), listener));
            return this;
        }


    }
}
