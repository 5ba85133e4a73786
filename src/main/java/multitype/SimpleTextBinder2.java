/*
 * Multi-type list binder for section headers: it inflates a header row binding and copies a
 * GroupItem's content into its header text. There is no click handling, so the row only displays
 * text.
 */
package multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.conversation.item.GroupItem;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import ui.binding.UserRemarkSectionHeaderBinding;

public final class SimpleTextBinder2 extends QuickViewBindingItemBinder<GroupItem, UserRemarkSectionHeaderBinding> {

    public SimpleTextBinder2() {
        super();
    }

    @Override
    public UserRemarkSectionHeaderBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row; parent is passed only so
        // the root's layout params resolve.
        UserRemarkSectionHeaderBinding binding = UserRemarkSectionHeaderBinding.inflate(layoutInflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
        return binding;
    }

    @Override
    public void convert(BinderVBHolder<UserRemarkSectionHeaderBinding> holder, GroupItem data) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        // Rows are recycled, so the text is set on every bind to overwrite the previous item's
        // value.
        holder.getViewBinding().headerText.setText(data.getContent());
    }
}
