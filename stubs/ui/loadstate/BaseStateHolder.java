// Stand-in for BRVAH's renamed BaseLoadMoreView (ui.loadstate.BaseStateHolder): the title, content, action
// and footer views hand on to com.chad.library.adapter.base.loadmore.BaseLoadMoreView's loading, complete,
// fail and end views, createView to its root view.
package ui.loadstate;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseStateHolder extends BaseLoadMoreView {
    public abstract View createView(ViewGroup parent);

    public abstract View getTitleView(BaseViewHolder holder);

    public abstract View getContentView(BaseViewHolder holder);

    public abstract View getActionView(BaseViewHolder holder);

    public abstract View getFooterView(BaseViewHolder holder);

    @Override
    public View getRootView(ViewGroup parent) {
        return createView(parent);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return getTitleView(holder);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return getContentView(holder);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return getActionView(holder);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return getFooterView(holder);
    }
}
