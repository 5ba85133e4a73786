/*
 * BRVAH binder adapter with the load-more module mixed in. Its only override checks that the
 * recycled holder is non-null before delegating to the base recycling.
 */
package multitype;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class SpacerAdapter extends com.chad.library.adapter.base.BaseBinderAdapter implements com.chad.library.adapter.base.module.LoadMoreModule {

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
    }
}
