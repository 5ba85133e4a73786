/*
 * Multi-type list binder for "other info" remark rows, each showing an optional icon, a title and
 * content. convert takes the icon from the Remark's sortIndex2, where 0 means no icon, takes the
 * title from the attached tag's value, and sets the content text. The constructor registers the
 * content view for long clicks, which the adapter routes to onChildLongClick. That handler copies
 * non-blank content to the clipboard and confirms with a toast, then defers to the base class.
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
import app.conversation.item.Remark;
import app.conversation.item.UserRemarkTagVo;
import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.ClipboardUtils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;
import ui.binding.UserRemarkOtherInfoItemBinding;

public final class UserRemarkOtherInfoBinder extends QuickViewBindingItemBinder<Remark, UserRemarkOtherInfoItemBinding> {

    public UserRemarkOtherInfoBinder() {
        super();

        // Without this registration the adapter would not call onChildLongClick for this view.
        addChildLongClickViewIds(R.id.tvUserRemarkOtherInfoContent);
    }

    @Override
    public UserRemarkOtherInfoItemBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        UserRemarkOtherInfoItemBinding binding = UserRemarkOtherInfoItemBinding.inflate(layoutInflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
        return binding;
    }

    @Override
    public void convert(BinderVBHolder<UserRemarkOtherInfoItemBinding> holder, Remark data) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        // sortIndex2 holds a drawable resource id, and 0 means no icon. Both branches run on every
        // bind so a recycled row never keeps the previous item's icon or visibility.
        if (data.getSortIndex2() == 0) {
            AppCompatImageView appCompatImageView = holder.getViewBinding().thumb;
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "holder.viewBinding.ivUserRemarkOtherInfoThumb");
            // Invisible rather than gone, so the icon's space is still kept in the row.
            ViewUtils.makeInvisible(appCompatImageView);
        } else {
            AppCompatImageView appCompatImageView2 = holder.getViewBinding().thumb;
            Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "holder.viewBinding.ivUserRemarkOtherInfoThumb");
            ViewUtils.show(appCompatImageView2);
            holder.getViewBinding().thumb.setImageResource(data.getSortIndex2());
        }
        TextView textView = holder.getViewBinding().title;
        UserRemarkTagVo remark = data.getRemark();
        // A missing tag leaves the title empty instead of throwing.
        textView.setText(remark != null ? remark.getTagValue() : null);
        holder.getViewBinding().content.setText(data.getContent());
    }

    @Override
    public boolean onChildLongClick(BinderVBHolder<UserRemarkOtherInfoItemBinding> holder, View view, Remark data, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(data, "data");
        // Whitespace-only or empty content is not copied and no toast is shown.
        if (!kotlin.text.StringsKt.isBlank(data.getContent())) {
            ClipboardUtils.copyText(data.getContent());
            ColorHelper.showLongToast(ResourceUtils.getString(R.string.copied));
        }
        // Returns the base class's result whether or not anything was copied.
        return super.onChildLongClick(holder, view, data, position);
    }
}
