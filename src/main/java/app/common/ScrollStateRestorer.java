/*
 * A Runnable bound to one RecyclerView. When run while the list cannot scroll further up, it saves
 * the layout manager's instance state and restores it at once; when the list is scrolled down from
 * the top, it does nothing.
 */
package app.common;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateRestorer implements Runnable {
    final RecyclerView recyclerView;

    public ScrollStateRestorer(RecyclerView view) {
        this.recyclerView = view;
    }

    @Override
    public final void run() {
        Parcelable state;
        // Only when the list is scrolled to the top: save and re-apply the layout manager state.
        if (!this.recyclerView.canScrollVertically(-1)) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                state = layoutManager.onSaveInstanceState();
            } else {
                state = null;
            }
            // The layout manager is read again here. With none present, state stays null and this
            // null check skips the restore.
            RecyclerView.LayoutManager layoutManager2 = this.recyclerView.getLayoutManager();
            if (layoutManager2 != null) {
                layoutManager2.onRestoreInstanceState(state);
            }
        }
    }
}
