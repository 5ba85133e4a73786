/*
 * Base RecyclerView adapter whose item count and items come from the shared MediaPreview.instance
 * pager rather than from mediaList. Subclasses supply createMediaViewHolder and bindMediaData
 * through MediaItemBinder. On each bind this class tags the item view with its IMMediaVo and
 * position, so a click can report both to the ItemClickListener.
 */
package mediapreview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.res.ResourceIds;

import com.im.sdk.view.mediapreview.MediaPreview;
import com.im.sdk.view.mediapreview.model.IMMediaVo;

import holder.MediaItemBinder;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

/**
 * {@link RecyclerView.Adapter} 基类
 */
public abstract class BaseMediaAdapter<VH extends RecyclerView.ViewHolder>  extends RecyclerView.Adapter<VH> implements MediaItemBinder<VH> {
    /** 数据 */
    protected List<IMMediaVo> mediaList = new ArrayList<>();
    /** 事件监听 */
    private ItemClickListener<IMMediaVo> listener;
    private VH holder;

    @Override
    public int getItemCount() {
        // With no pager, the list shows zero rows. getMediaCount applies the same rule so that
        // bind can pass the total.
        if (MediaPreview.instance.getPager() == null) {
            return 0;
        }
        return MediaPreview.instance.getPager().getTotalCount();
    }

    public int getMediaCount() {
        if (MediaPreview.instance.getPager() == null) {
            return 0;
        }
        return MediaPreview.instance.getPager().getTotalCount();
    }

    /**
     * Reads from the pager, not mediaList. Because getItemCount returns 0 without a pager,
     * RecyclerView requests no positions in that case.
     */
    public IMMediaVo getItem(int position) {
        return MediaPreview.instance.getPager().getMediaAt(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = createMediaViewHolder(parent, viewType);
        // The listener reads the view's tags at click time, so a recycled holder reports the item
        // it was last bound to.
        holder.itemView.setOnClickListener(v -> onHolderClick(holder, v));
        return holder;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        this.holder = holder;
        IMMediaVo data = getItem(position);
        if (data == null) {
            return;
        }
        // Tags are written only for non-null items, and onHolderClick reads them back.
        holder.itemView.setTag(ResourceIds.tagMediaItem, data);
        holder.itemView.setTag(ResourceIds.tagMediaPosition, position);
        bindMediaData(holder, data, position, getMediaCount());
        if (this.listener != null) {
            // When a listener exists, this replaces the creation-time click handler with one that
            // captures this bind's data and position.
            holder.itemView.setOnClickListener(view -> onItemClick(data, position, view));
        }
    }

    public void setMediaList(List<IMMediaVo> mediaList) {
        // A null list is stored as an empty list. The row count and the items still come from the
        // pager.
        this.mediaList = mediaList == null ? new ArrayList<>() : mediaList;
        notifyDataSetChanged();
    }

    private void onHolderClick(RecyclerView.ViewHolder holder, View v) {
        if (listener != null) {
            IMMediaVo vo = (IMMediaVo) holder.itemView.getTag(ResourceIds.tagMediaItem);
            int position = (int) holder.itemView.getTag(ResourceIds.tagMediaPosition);
            listener.onItemClick(vo, position);
        }
    }

    private void onItemClick(IMMediaVo vo, int position, View view) {
        listener.onItemClick(vo, position);
    }

}
