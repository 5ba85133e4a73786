/*
 * Multi-type list binder that shows a LabelItem's content in a link-aware text view.
 * onCreateViewBinding inflates the row binding, and convert writes the text and attaches a
 * LinkClickListener so taps on links open the in-app web page.
 */
package multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.conversation.item.LabelItem;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import ui.binding.UserRemarkTextInfoBinding;

public final class LinkTextBinder extends QuickViewBindingItemBinder<LabelItem, UserRemarkTextInfoBinding> {

    public LinkTextBinder() {
        super();
    }

    @Override
    public UserRemarkTextInfoBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still applies its layout params.
        UserRemarkTextInfoBinding binding = UserRemarkTextInfoBinding.inflate(layoutInflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
        return binding;
    }

    @Override
    public void convert(BinderVBHolder<UserRemarkTextInfoBinding> holder, LabelItem data) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        holder.getViewBinding().remarkText.setText(data.getContent());
        // Each bind installs a new listener, replacing the one left on a recycled row.
        holder.getViewBinding().remarkText.setOnLinkClickListener(new LinkClickListener());
    }
}
