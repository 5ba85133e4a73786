/*
 * Adapter for a media pager that shows each item as either an image view or a video view, and
 * collects the back-press listeners of the views it binds. getItemViewType picks type 2 when the
 * item has a poster object and type 1 otherwise. createHolder inflates the layout for that type,
 * and bindHolder hands the item and the pager callback to the view inside the holder. Each bound
 * view's listener is stored once, and clearListeners notifies and then empties them all.
 */
package app.mediapreview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bbc.R;
import com.im.bbchat.mediapreview.fragment.PagerTransitionFragment;
import com.im.bbchat.mediapreview.widget.CustomImageView;
import com.im.bbchat.mediapreview.widget.GestureVideoGroupView;

import java.util.ArrayList;
import java.util.List;

import app.mediapreview.holder.ContentHolder;
import app.mediapreview.holder.PlaceholderHolder;
import listener.BackPressedListener;
import com.im.sdk.view.mediapreview.model.IMMediaVo;
import views.ViewInflater;

public final class ImageVideoAdapter extends MediaPreviewAdapter<RecyclerView.ViewHolder> {

    /**
     * Passed to every bound view's setData, so image and video views report back to the same pager
     * listener.
     */
    private final PagerTransitionFragment.PagerListener callback;
    /**
     * Insertion-ordered and free of duplicates, because both bind branches check contains before
     * adding.
     */
    private List<BackPressedListener> listeners;

    public ImageVideoAdapter(PagerTransitionFragment.PagerListener pagerListener) {
        this.callback = pagerListener;
        this.listeners = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // getItem can yield null. A null item falls back to type 1, though the base
        // onBindViewHolder returns before binding it.
        IMMediaVo data = getItem(position);
        if (data == null) {
            return 1;
        } else if (data.getPosterVo() != null) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Calls onBackPressed on every collected listener and then empties the list, so a second call
     * with no binds in between notifies nobody.
     */
    public final void clearListeners() {
        for (BackPressedListener mediaItemListener : this.listeners) {
            mediaItemListener.onBackPressed();
        }
        this.listeners.clear();
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, IMMediaVo data, int position, int count) {
        BackPressedListener mediaItemListener;
        switch (holder.getItemViewType()) {
            case 1: {
                // The cast relies on createHolder building a ContentHolder for every type 1
                // holder.
                View view = ((ContentHolder) holder).itemView;
                // If the root view of the inflated image layout is not a CustomImageView, the
                // holder is left unbound and nothing is registered.
                if (view instanceof CustomImageView) {
                    CustomImageView customImageView = (CustomImageView) view;
                    customImageView.setData(data, position, this.callback);
                    mediaItemListener = customImageView.getListener();
                    if (mediaItemListener != null && !this.listeners.contains(mediaItemListener)) {
                        // A listener is added only once, so rebinding a recycled holder adds
                        // no duplicate entry. clearListeners is the only place that empties the list.
                        this.listeners.add(mediaItemListener);
                        break;
                    }
                }
                break;
            }
            case 2: {
                // Type 2 holders are always built as PlaceholderHolder in createHolder, which
                // makes this cast hold.
                View view = ((PlaceholderHolder) holder).itemView;
                if (!(view instanceof GestureVideoGroupView)) {
                    break;
                }
                GestureVideoGroupView gestureVideoGroupView = (GestureVideoGroupView) view;
                gestureVideoGroupView.setData(data, this.callback);
                mediaItemListener = gestureVideoGroupView.getListener();
                if (mediaItemListener != null && !this.listeners.contains(mediaItemListener)) {
                    this.listeners.add(mediaItemListener);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int type) {
        // Only type 1 gets the image layout. Type 2, and any other value, gets the video layout.
        return (type == 1
                ? new ContentHolder(ViewInflater.inflate(parent, R.layout.item_image_view))
                : new PlaceholderHolder(ViewInflater.inflate(parent, R.layout.item_video_view)));
    }
}
