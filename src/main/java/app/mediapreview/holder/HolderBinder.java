package app.mediapreview.holder;

import android.view.ViewGroup;

import app.media3.MediaVo;

/**
 * Creates and binds view holders of type VH for MediaVo items.
 */
public interface HolderBinder<VH> {

    void bindViewHolder(VH holder, MediaVo item, int index, int selfId);

    VH createViewHolder(ViewGroup parent, int viewType);
}
