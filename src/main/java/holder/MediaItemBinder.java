package holder;

import android.view.ViewGroup;

import com.im.sdk.view.mediapreview.model.IMMediaVo;

/**
 * Creates and binds the view holders of the media preview's pages.
 */
public interface MediaItemBinder<VH> {
    void bindMediaData(VH holder, IMMediaVo data, int position, int count);

    VH createMediaViewHolder(ViewGroup parent, int viewType);
}
