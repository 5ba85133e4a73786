package media.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.collections.o_2;

/**
 * A null view is rejected by the RecyclerView.ViewHolder constructor before the check below.
 */
public final class MediaPreviewItemHolder extends RecyclerView.ViewHolder {
    public MediaPreviewItemHolder(View view) {
        super(view);
        o_2.f(view, "itemView");
    }
}
