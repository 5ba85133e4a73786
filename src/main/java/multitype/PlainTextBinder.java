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

    /**
     * Shows only the summary as section header text; no click handlers are registered.
     */
    @Override
    public void convert(
            BinderVBHolder<UserRemarkSectionHeaderBinding> holder,
            DividerItem data) {
        as.o_2.f(holder, "holder");
        as.o_2.f(data, "data");
        holder.getViewBinding().headerText.setText(data.getSummary());
    }

    /**
     * Inflates without attaching to the parent; the RecyclerView attaches the row itself.
     */
    @Override
    public UserRemarkSectionHeaderBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        as.o_2.f(layoutInflater, "layoutInflater");
        as.o_2.f(parent, "parent");
        UserRemarkSectionHeaderBinding binding = UserRemarkSectionHeaderBinding.inflate(
                layoutInflater, parent, false);
        as.o_2.e(binding,
                 "inflate(layoutInflater, parent, false)");
        return binding;
    }
}
