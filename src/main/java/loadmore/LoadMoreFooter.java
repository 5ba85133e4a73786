/*
 * Supplies the load-more footer for a BaseRecyclerViewAdapterHelper adapter: getRootView inflates
 * the loadMoreView layout, and each state getter looks up one child of that footer by resource id.
 */
package loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import views.ViewInflater;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class LoadMoreFooter extends com.chad.library.adapter.base.loadmore.BaseLoadMoreView {

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(ResourceIds.loadMoreCompleteView);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(ResourceIds.loadMoreLoadingView);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(ResourceIds.loadMoreFailView);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(ResourceIds.loadMoreEndView);
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // The ids used by the four getters are looked up in a holder built on this layout, so they
        // must exist in it.
        return ViewInflater.inflate(parent, LayoutIds.loadMoreView);
    }

}
