package loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import views.ViewInflater;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

/**
 * Footer whose four state views all live in one inflated layout, looked up by id from the holder.
 */
public final class LoadMoreFooter extends FooterProvider {

    @Override
    public View getCompleteView(BaseViewHolder holder) {
        return holder.getView(ResourceIds.loadMoreCompleteView);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(ResourceIds.loadMoreLoadingView);
    }

    @Override
    public View getFailView(BaseViewHolder holder) {
        return holder.getView(ResourceIds.loadMoreFailView);
    }

    @Override
    public View getEndView(BaseViewHolder holder) {
        return holder.getView(ResourceIds.loadMoreEndView);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflates the single layout that holds the complete, loading, fail and end views.
        return ViewInflater.inflate(parent, LayoutIds.loadMoreView);
    }

}
