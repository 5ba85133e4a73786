/*
 * Binds SystemNoticeItem rows to the remark-info layout. The item's flags decide whether a
 * thumbnail shows and which drawable it uses, and the detail's tag value and the summary fill the
 * title and content. There is no long-click override, so long presses on the registered content id
 * reach only the base binder's default handling.
 */
package multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.ViewUtils;
import app.conversation.item.SystemNoticeItem;
import app.conversation.item.UserRemarkTagVo;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;

import ui.binding.UserRemarkOtherInfoItemBinding;

public final class ThumbBinder extends QuickViewBindingItemBinder<SystemNoticeItem, UserRemarkOtherInfoItemBinding> {

    public ThumbBinder() {
        // The content view is registered for long clicks, which the base binder handles.
        this.addChildLongClickViewIds(R.id.tvUserRemarkOtherInfoContent);
    }

    @Override
    public void convert(
            BinderVBHolder<UserRemarkOtherInfoItemBinding> holder, SystemNoticeItem data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // Flags of 0 hide the thumbnail, and any other value is passed to setImageResource as a
        // drawable id. Both states are set because rows are recycled.
        if (data.getFlags() == 0) {
            AppCompatImageView thumb = holder.getViewBinding().thumb;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumb,
                     "holder.viewBinding.ivUserRemarkOtherInfoThumb");
            ViewUtils.hide(thumb);
        } else {
            AppCompatImageView thumb = holder.getViewBinding().thumb;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumb,
                     "holder.viewBinding.ivUserRemarkOtherInfoThumb");
            ViewUtils.show(thumb);
            holder.getViewBinding().thumb.setImageResource(data.getFlags());
        }
        TextView title = holder.getViewBinding().title;
        UserRemarkTagVo detail = data.getDetail();
        // A null detail clears the title instead of leaving the previous row's text.
        title.setText(detail != null ? detail.getTagValue() : null);
        holder.getViewBinding().content.setText(data.getSummary());
    }

    @Override
    public UserRemarkOtherInfoItemBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row.
        UserRemarkOtherInfoItemBinding binding = UserRemarkOtherInfoItemBinding.inflate(
                layoutInflater, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding,
                 "inflate(layoutInflater, parent, false)");
        return binding;
    }
}
