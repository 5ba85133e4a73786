/*
 * Binds PinnedItem rows to the remark-info layout in the same way as the other info binders. A tap
 * on the content text opens an email composer addressed to the summary, and a long press copies
 * the summary. Both gestures go through the one content view id registered in the constructor.
 */
package multitype;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.ColorHelper;
import app.common.ResourceUtils;
import app.common.ViewUtils;
import app.conversation.item.PinnedItem;
import app.conversation.item.UserRemarkTagVo;

import com.blankj.utilcode.util.ClipboardUtils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;

import ui.binding.UserRemarkOtherInfoItemBinding;

/**
 * 邮箱
 */
public final class EmailBinder extends QuickViewBindingItemBinder<PinnedItem, UserRemarkOtherInfoItemBinding> {

    public EmailBinder() {
        this.addChildLongClickViewIds(R.id.tvUserRemarkOtherInfoContent);
        // This is the same id as the long-click registration, so the content view answers both
        // gestures.
        this.addChildClickViewIds(R.id.tvUserRemarkOtherInfoContent);
    }



    @Override
    public void convert(
            BinderVBHolder<UserRemarkOtherInfoItemBinding> holder,
            PinnedItem data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // A count of 0 hides the thumbnail, and any other value is used as a drawable id. Both
        // states are set because the row may be recycled.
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
        title.setText(detail != null ? detail.getTagValue() : null);
        holder.getViewBinding().content.setText(data.getSummary());
    }

    @Override
    public void onChildClick(
            BinderVBHolder<UserRemarkOtherInfoItemBinding> holder,
            View view,
            PinnedItem data,
            int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // The base handler runs first, even when the summary is blank.
        super.onChildClick(holder, view, data, position);
        if (kotlin.text.StringsKt.isBlank(data.getSummary())) {
            return;
        }
        // SENDTO with a bare mailto: URI limits the handlers to email apps, and the address
        // travels as a one-element EXTRA_EMAIL array.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{data.getSummary()});
        // Starting the activity only when one resolves avoids ActivityNotFoundException on a
        // device with no email app.
        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public boolean onChildLongClick(
            BinderVBHolder<UserRemarkOtherInfoItemBinding> holder,
            View view,
            PinnedItem data, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        // A blank summary copies nothing and shows no toast.
        if (!kotlin.text.StringsKt.isBlank(data.getSummary())) {
            ClipboardUtils.copyText(data.getSummary());
            ColorHelper.showShortToast(ResourceUtils.getString(R.string.copied));
        }
        super.onChildLongClick(holder, view, data, position);
        // Returns true whatever the base binder returns, so the long press is always reported as
        // handled.
        return true;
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
