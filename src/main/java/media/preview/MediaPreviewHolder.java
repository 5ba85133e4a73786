/*
 * Bare RecyclerView view holder for a media preview view; it adds only a null check on the view.
 */
package media.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPreviewHolder extends RecyclerView.ViewHolder {
    public MediaPreviewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
}
