/*
 * Runnable that, when the list cannot scroll further up, saves the layout manager's instance state
 * and at once restores it into the attached layout manager; otherwise it does nothing.
 */
package ui.recycler;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollRestoreTask implements Runnable
{
    final RecyclerView recyclerView;

    public ScrollRestoreTask(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run()
    {
        // canScrollVertically(-1) is false at the top and also when the content does not fill the
        // list.
        if (!this.recyclerView.canScrollVertically(-1))
        {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            // A missing layout manager gives a null state here, and the restore below is then
            // skipped too.
            Parcelable state = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
            RecyclerView.LayoutManager layoutManager2 =
                    this.recyclerView.getLayoutManager();
            if (layoutManager2 != null)
            {
                layoutManager2.onRestoreInstanceState(state);
            }
        }
    }
}
