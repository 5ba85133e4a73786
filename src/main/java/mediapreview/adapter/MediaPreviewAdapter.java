/*
 * Shows each media item as either an image view or a video view, chosen by whether the item has a
 * poster, and hands each view the OSS config, ImContext and transition delegate. getItemViewType
 * encodes both the item kind and its position in the sign and size of the type.
 * createMediaViewHolder chooses what to inflate by that sign, and bindMediaData casts by the same
 * sign. Each bound view's BackPressedListener is collected so that clearListeners can notify them
 * all together.
 */
package mediapreview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.core.OSS;
import app.chat.res.IMSdk.ImContext;
import app.chat.res.LayoutIds;

import com.im.sdk.view.mediapreview.model.IMMediaVo;
import com.im.sdk.view.mediapreview.view.PagerTransitionView.PreviewDelegate;
import com.im.sdk.view.mediapreview.widget.ImCustomImageView;
import com.im.sdk.view.mediapreview.widget.ImGestureVideoGroupView;

import app.mediapreview.holder.ContentHolder;
import app.mediapreview.holder.PlaceholderHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listener.BackPressedListener;

import views.ViewInflater;

/**
 * {@link RecyclerView.Adapter}
 */
public final class MediaPreviewAdapter extends BaseMediaAdapter<RecyclerView.ViewHolder> {

    private final OSS config;
    private final ImContext imContext;
    private final PreviewDelegate transitionListener;
    private List<BackPressedListener> listeners;

    /**
     * The listener list starts empty and gains each new listener on bind. It is emptied only by
     * clearListeners.
     */
    public MediaPreviewAdapter(OSS config, ImContext imContext, PreviewDelegate transitionListener) {
        this.config = config;
        this.imContext = imContext;
        this.transitionListener = transitionListener;
        this.listeners = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        IMMediaVo data = getItem(position);

        if (data == null) {
            return 1;
        }

        // For example, position 2 gives 3 with no poster and -3 with one. The type is never 0, so
        // its sign alone picks the holder kind. RecyclerView reuses holders only within one type,
        // so each position keeps its own holders. A null item gets 1 and is handled as an image.
        return data.getPosterVo() == null ? position + 1 : -(position + 1);
    }

    /**
     * Each collected listener is told a back press happened, then the list is dropped. This runs
     * in list order, once per recorded listener.
     */
    public final void clearListeners() {
        Iterator<BackPressedListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            BackPressedListener next = iterator.next();
            next.onBackPressed();
        }
        listeners.clear();

    }

    @Override
    public void bindMediaData(RecyclerView.ViewHolder holder, IMMediaVo data, int position, int count) {
        // This is the type getItemViewType gave when the holder was created, so the positive
        // branch always receives a ContentHolder and the negative branch a PlaceholderHolder.
        int itemViewType = holder.getItemViewType();

        if (itemViewType > 0) {
            View itemView = ((ContentHolder) holder).itemView;
            // If the inflated root is not the expected view class, binding does nothing and no
            // listener is recorded.
            if (!(itemView instanceof ImCustomImageView)) {
                return;
            }

            ImCustomImageView holderImgView = (ImCustomImageView) itemView;

            holderImgView.setData(data, config, imContext, transitionListener);
            BackPressedListener listener = holderImgView.getListener();
            if (listener != null && !listeners.contains(listener)) {
                // The same view can be bound more than once, so its listener is recorded only
                // the first time.
                listeners.add(listener);
            }
        } else if (itemViewType < 0) {
            View itemView = ((PlaceholderHolder) holder).itemView;
            if (!(itemView instanceof ImGestureVideoGroupView)) {
                return;
            }
            ImGestureVideoGroupView VideoHolderView = (ImGestureVideoGroupView) itemView;

            VideoHolderView.setData(data, config, imContext, transitionListener);
            BackPressedListener listener = VideoHolderView.getListener();
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createMediaViewHolder(ViewGroup parent, int viewType) {
        // Type 0 never occurs, so a non-positive type always means a negative one: an item that
        // has a poster.
        return viewType > 0
                ? new ContentHolder(ViewInflater.inflate(parent, LayoutIds.imageItemLayout))
                : new PlaceholderHolder(ViewInflater.inflate(parent, LayoutIds.videoItemLayout));
    }

}
