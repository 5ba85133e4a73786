/*
 * Binds DividerItem rows to a section-header layout by writing the item's summary into the header
 * text, and adds no click or long-press handling.
 */
package multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.conversation.item.DividerItem;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;

import ui.binding.UserRemarkSectionHeaderBinding;

/**
 * 显示文字
 */
public final class PlainTextBinder extends QuickViewBindingItemBinder<DividerItem, UserRemarkSectionHeaderBinding> {

    @Override
    public void convert(
            BinderVBHolder<UserRemarkSectionHeaderBinding> holder,
            DividerItem data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // The text is set on every bind, so a recycled header never keeps an earlier summary.
        holder.getViewBinding().headerText.setText(data.getSummary());
    }

    @Override
    public UserRemarkSectionHeaderBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the view itself.
        UserRemarkSectionHeaderBinding binding = UserRemarkSectionHeaderBinding.inflate(
                layoutInflater, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding,
                 "inflate(layoutInflater, parent, false)");
        return binding;
    }
}
