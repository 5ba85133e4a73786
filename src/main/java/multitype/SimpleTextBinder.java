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

    /**
     * Shows the detail tag as the title and the summary as the body text.
     */
    @Override
    public void convert(
            BinderVBHolder<UserRemarkFromInfoBinding> holder,
            HeaderItem data) {
        as.o_2.f(holder, "holder");
        as.o_2.f(data, "data");
        TextView title = holder.getViewBinding().remarkAddFromTitle;
        UserRemarkTagVo detail = data.getDetail();
        // A missing detail clears the title so recycled rows show no stale text.
        title.setText(detail != null ? detail.getTagValue() : null);
        holder.getViewBinding().remarkAddFromText.setText(data.getSummary());
    }

    /**
     * Inflates without attaching to the parent; the RecyclerView attaches the row itself.
     */
    @Override
    public UserRemarkFromInfoBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        as.o_2.f(layoutInflater, "layoutInflater");
        as.o_2.f(parent, "parent");
        UserRemarkFromInfoBinding binding = UserRemarkFromInfoBinding.inflate(
                layoutInflater, parent, false);
        as.o_2.e(binding,
                 "inflate(layoutInflater, parent, false)");
        return binding;
    }
}
