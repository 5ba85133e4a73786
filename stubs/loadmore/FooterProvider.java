// Stand-in for BRVAH's renamed BaseLoadMoreView (loadmore.FooterProvider): the named views hand on to
// com.chad.library.adapter.base.loadmore.BaseLoadMoreView's root, complete, fail and end views.
package loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class FooterProvider extends BaseLoadMoreView {
    public abstract View createView(ViewGroup parent);

    public abstract View getCompleteView(BaseViewHolder holder);

    public abstract View getFailView(BaseViewHolder holder);

    public abstract View getEndView(BaseViewHolder holder);

    @Override
    public View getRootView(ViewGroup parent) {
        return createView(parent);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return getCompleteView(holder);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return getFailView(holder);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return getEndView(holder);
    }
}
