// Stand-in for BRVAH's BaseQuickAdapter under its renamed name (quickadapter.MessageAdapter): the
// served com.chad.library.adapter.base.BaseQuickAdapter does the work.
package quickadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class MessageAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public MessageAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
