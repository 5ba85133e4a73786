package multitype;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Adapter with no behaviour beyond the holder null check before recycling.
 */
public final class SpacerAdapter extends f4.a_2 implements l4.d_2 {

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
    }
}
