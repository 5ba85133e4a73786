/*
 * Binds HeaderItem rows to the "from" info layout, with the detail's tag value as the title and
 * the summary as the body text. It registers no click handling, so the rows are display only.
 */
package multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.conversation.item.HeaderItem;
import app.conversation.item.UserRemarkTagVo;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;

import ui.binding.UserRemarkFromInfoBinding;

/**
 * 显示文字
 */
public final class SimpleTextBinder extends QuickViewBindingItemBinder<HeaderItem, UserRemarkFromInfoBinding> {

    @Override
    public void convert(
            BinderVBHolder<UserRemarkFromInfoBinding> holder,
            HeaderItem data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        TextView title = holder.getViewBinding().remarkAddFromTitle;
        UserRemarkTagVo detail = data.getDetail();
        // A missing detail sets the title to null, clearing any text left from a recycled row.
        title.setText(detail != null ? detail.getTagValue() : null);
        // The body is rewritten on each bind for the same recycling reason.
        holder.getViewBinding().remarkAddFromText.setText(data.getSummary());
    }

    @Override
    public UserRemarkFromInfoBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row.
        UserRemarkFromInfoBinding binding = UserRemarkFromInfoBinding.inflate(
                layoutInflater, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding,
                 "inflate(layoutInflater, parent, false)");
        return binding;
    }
}
