/*
 * A RecyclerView view holder with no extra state; it only wraps the given item view for the
 * preview list.
 */
package app.mediapreview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ContentHolder extends RecyclerView.ViewHolder {

    public ContentHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
