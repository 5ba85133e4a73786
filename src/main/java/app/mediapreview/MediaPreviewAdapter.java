/*
 * Base adapter whose item source is the shared MediaPreview pager rather than a list of its own.
 * Subclasses supply createHolder and bindHolder. onBindViewHolder fetches the item, stores it and
 * its position as tags on the row view, and then delegates. Clicks reach the ItemClickListener by
 * one of two routes: the holder-level listener set at creation reads the tags back, and when a
 * listener is present each bind replaces it with a lambda that captures the item and position
 * directly.
 */
package app.mediapreview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bbc.R;
import com.im.sdk.view.mediapreview.MediaPreview;

import java.util.ArrayList;
import java.util.List;

import app.mediapreview.holder.HolderBinder;
import listener.ItemClickListener;
import com.im.sdk.view.mediapreview.model.IMMediaVo;

public abstract class MediaPreviewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements HolderBinder<VH> {

    protected List<IMMediaVo> items = new ArrayList<>();
    private ItemClickListener<IMMediaVo> listener;
    /**
     * Overwritten on every bind, even for positions whose item is null, so it holds the most
     * recently bound holder.
     */
    private VH boundHolder;

    public IMMediaVo getItem(int position) {
        return MediaPreview.instance.getPager().getMediaAt(position);
    }

    /**
     * Returns 0 while the pager is null, so callers do not need their own null check.
     */
    public int getMediaCount() {
        if (MediaPreview.instance.getPager() == null) {
            return 0;
        }
        return MediaPreview.instance.getPager().getTotalCount();
    }

    private void dispatchClick(IMMediaVo data, int index, View v) {
        listener.onItemClick(data, index);
    }

    @Override
    public final void onBindViewHolder(VH holder, final int position) {
        this.boundHolder = holder;
        final IMMediaVo data = getItem(position);
        // A null item leaves the row untagged and unbound, and its click listener is not replaced.
        if (null == data) {
            return;
        }
        // The same keys are read back in onHolderClick, so the two must stay in step.
        holder.itemView.setTag(R.id.media_data_key, data);
        holder.itemView.setTag(R.id.media_pos_key, position);
        bindHolder(holder, data, position, getMediaCount());
        // This replaces the tag-reading listener set in onCreateViewHolder with one bound to this
        // position's data.
        if (null != listener) {
            holder.itemView.setOnClickListener(v -> dispatchClick(data, position, v));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = createHolder(parent, viewType);
        vh.itemView.setOnClickListener(v -> onHolderClick(vh, v));
        return vh;
    }

    private void onHolderClick(RecyclerView.ViewHolder holder, View v) {
        if (listener != null) {
            IMMediaVo data = (IMMediaVo) holder.itemView.getTag(R.id.media_data_key);
            // The tag is stored as a boxed Integer and unboxed here.
            int pos = (int) holder.itemView.getTag(R.id.media_pos_key);
            listener.onItemClick(data, pos);
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same pager count as getMediaCount, so item positions and the reported count
        // agree.
        if (MediaPreview.instance.getPager() == null) {
            return 0;
        }
        return MediaPreview.instance.getPager().getTotalCount();
    }
}
