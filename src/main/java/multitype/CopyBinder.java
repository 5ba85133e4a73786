/*
 * Binds SingleChatItem rows to the shared remark-info layout, which has an optional thumbnail, a
 * title and a content text. A long press on the content copies the summary to the clipboard. The
 * base binder calls onCreateViewBinding to inflate a row, convert on each bind, and
 * onChildLongClick for the view id registered in the constructor.
 */
package multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.ColorHelper;
import app.common.ResourceUtils;
import app.common.ViewUtils;
import app.conversation.item.SingleChatItem;
import app.conversation.item.UserRemarkTagVo;

import com.blankj.utilcode.util.ClipboardUtils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;

import ui.binding.UserRemarkOtherInfoItemBinding;

/**
 * 复制
 */
public final class CopyBinder extends QuickViewBindingItemBinder<SingleChatItem, UserRemarkOtherInfoItemBinding> {

    /**
     * Only views with this id report long presses to onChildLongClick.
     */
    public CopyBinder() {
        this.addChildLongClickViewIds(R.id.tvUserRemarkOtherInfoContent);
    }
    

    @Override
    public void convert(
            BinderVBHolder<UserRemarkOtherInfoItemBinding> holder,
            SingleChatItem data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // A count of 0 hides the thumbnail, and any other value is passed to setImageResource as a
        // drawable id. Both branches set the visibility because a recycled row may still show the
        // previous item's state.
        if (data.getCount() == 0) {
            AppCompatImageView thumb = holder.getViewBinding().thumb;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumb,
                     "holder.viewBinding.ivUserRemarkOtherInfoThumb");
            ViewUtils.hide(thumb);
        } else {
            AppCompatImageView thumb = holder.getViewBinding().thumb;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumb,
                     "holder.viewBinding.ivUserRemarkOtherInfoThumb");
            ViewUtils.show(thumb);
            holder.getViewBinding().thumb.setImageResource(data.getCount());
        }
        TextView title = holder.getViewBinding().title;
        UserRemarkTagVo detail = data.getDetail();
        // Without a detail the title is set to null, which clears any text left from a recycled
        // row.
        title.setText(detail != null ? detail.getTagValue() : null);
        holder.getViewBinding().content.setText(data.getSummary());
    }

    @Override
    public boolean onChildLongClick(
            BinderVBHolder<UserRemarkOtherInfoItemBinding> holder,
            View view,
            SingleChatItem data, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // A blank summary copies nothing and shows no toast.
        if (!kotlin.text.StringsKt.isBlank(data.getSummary())) {
            ClipboardUtils.copyText(data.getSummary());
            ColorHelper.showShortToast(ResourceUtils.getString(R.string.copied));
        }
        // Whether the long press counts as consumed is left to the base binder's return value.
        return super.onChildLongClick(holder, view, data, position);
    }

    @Override
    public UserRemarkOtherInfoItemBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself.
        UserRemarkOtherInfoItemBinding binding = UserRemarkOtherInfoItemBinding.inflate(
                layoutInflater, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(binding,
                 "inflate(layoutInflater, parent, false)");
        return binding;
    }
}
