/*
 * Contract for creating a view holder per view type and binding an IMMediaVo to it, given its
 * position and the list size.
 */
package media.preview;

import android.view.ViewGroup;

import com.im.sdk.view.mediapreview.model.IMMediaVo;

public interface MediaViewBinder<VH> {
    VH createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(VH holder, IMMediaVo media, int pos, int size);
}
