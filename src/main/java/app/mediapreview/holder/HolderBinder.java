package app.mediapreview.holder;

import android.view.ViewGroup;

import com.im.sdk.view.mediapreview.model.IMMediaVo;

/**
 * Creates and binds view holders of type VH for the preview's media items.
 */
public interface HolderBinder<VH> {

    void bindHolder(VH holder, IMMediaVo item, int position, int count);

    VH createHolder(ViewGroup parent, int viewType);
}
