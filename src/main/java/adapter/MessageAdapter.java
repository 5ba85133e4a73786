package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import chat.adapter.BaseAdapter;

/**
 * A list of items of several classes, each class shown by the item adapter registered for it. While
 * the list is empty the state view (an empty, loading or error layout) is shown in its place;
 * footer views follow the items.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Hands a click on an item row to the caller: this adapter, the row's view and its position. */
    public interface OnItemClickListener {
        void onItemClick(MessageAdapter adapter, View view, int position);
    }

    private static final int TYPE_STATE = -1;
    private static final int TYPE_FOOTER = -2;

    private List<Object> items = new ArrayList<>();
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<BaseAdapter> itemAdapters = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View stateView;
    private int stateLayout;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    public MessageAdapter() {
    }

    public MessageAdapter(List<?> items) {
        if (items != null) this.items = new ArrayList<>(items);
    }

    /** Shows items of clazz with itemAdapter; diff is kept for no one (the list is replaced whole). */
    public <T> void register(Class<T> clazz, BaseAdapter<T, ?> itemAdapter, DiffUtil.ItemCallback<T> diff) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            itemAdapters.set(index, itemAdapter);
        } else {
            classes.add(clazz);
            itemAdapters.add(itemAdapter);
        }
    }

    public List<Object> getItems() {
        return items;
    }

    /** Replaces the items (null empties the list). */
    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<>() : (List<Object>) items;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** The layout shown while the list is empty. */
    public void setStateLayout(int layoutRes) {
        this.stateLayout = layoutRes;
        this.stateView = null;
        notifyDataSetChanged();
    }

    public void setStateView(View view) {
        this.stateView = view;
        notifyDataSetChanged();
    }

    /** The state view, made from the state layout once the adapter is on a list; else null. */
    public View getStateView() {
        if (stateView == null && stateLayout != 0 && recyclerView != null) {
            stateView = LayoutInflater.from(recyclerView.getContext()).inflate(stateLayout, recyclerView, false);
        }
        return stateView;
    }

    /** Adds view to the footers at index (at the end when index is out of range). */
    public void addFooterView(View view, int index) {
        footers.remove(view);
        if (index < 0 || index > footers.size()) index = footers.size();
        footers.add(index, view);
        notifyDataSetChanged();
    }

    private boolean showsState() {
        return items.isEmpty() && (stateView != null || stateLayout != 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return (showsState() ? 1 : items.size()) + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int rows = showsState() ? 1 : items.size();
        if (position >= rows) return TYPE_FOOTER - (position - rows);
        if (showsState()) return TYPE_STATE;
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) return i;
        }
        throw new IllegalStateException("No item adapter registered for " + item.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_STATE || viewType <= TYPE_FOOTER) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(box);
        }
        BaseAdapter itemAdapter = itemAdapters.get(viewType);
        itemAdapter.setContext(parent.getContext());
        BaseViewHolder holder = (BaseViewHolder) itemAdapter.createViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= items.size()) return;
            itemAdapter.onItemClick(holder, v, items.get(position), position);
            if (onItemClickListener != null) onItemClickListener.onItemClick(this, v, position);
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_STATE || viewType <= TYPE_FOOTER) {
            View content = viewType == TYPE_STATE ? getStateView() : footers.get(TYPE_FOOTER - viewType);
            FrameLayout box = (FrameLayout) holder.itemView;
            box.removeAllViews();
            if (content != null) {
                if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
                box.addView(content);
            }
            return;
        }
        itemAdapters.get(viewType).bind((BaseViewHolder) holder, items.get(position));
    }
}
