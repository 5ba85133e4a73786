package app.mediapreview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.collections.o_2;

/**
 * Holds its item view as given and adds nothing to RecyclerView.ViewHolder.
 */
public final class ContentHolder extends RecyclerView.ViewHolder {

    public ContentHolder(View itemView) {
        super(itemView);
        o_2.f(itemView, "itemView");
    }
}
