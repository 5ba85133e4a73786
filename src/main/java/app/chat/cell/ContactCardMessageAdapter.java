/*
 * Renders contact-card chat messages in a RecyclerView list and switches each row between normal
 * and multi-select modes. createHolder inflates the ContactCardBinding row, and onBind hands the
 * message to the embedded card view. onBindNormal and onBindMultipleSelect hide or show the
 * selection controls and shift the avatar, name and bubble. onPostBind makes the action button
 * forward taps to the select box, whose listener records the choice in the shared SelectionState
 * singleton that onBindMultipleSelect later reads back.
 */
package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.chat.binding.ContactCardBinding;
import com.chad.library.adapter4.BaseQuickAdapter;
import app.chat.MessageVo;
import app.chat.res.IMSdk;
import app.chat.res.ResourceIds;
import kotlin.jvm.internal.Intrinsics;
import app.common.ViewUtils;

import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import chat.ui.MessageType;

import im.viewholder.BaseMessageViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContactCardMessageAdapter extends BaseMessageViewHolder<ContactCardViewHolder> {

    /**
     * Fixed to the received contact-card type and returned by getImageLoader; nothing in the shown
     * code reassigns it.
     */
    private MessageType messageType = MessageType.IMContactCardReceived;
    /**
     * Holds the last message passed to the three-argument onBind; it is stored before the null
     * check, so it can be null.
     */
    private MessageVo currentMessage;
    /**
     * Looked up in onItemViewAttached; findViewById gives null when the attached view has no
     * header_view.
     */
    private View headerView;

    public ContactCardMessageAdapter(@NotNull IMSdk.ImContext imContext, @NotNull BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        Intrinsics.checkNotNullParameter(onClickBlock, "onClickBlock");
    }

    @Override
    public void onBindNormal(@NotNull ContactCardViewHolder holder, @NotNull MessageVo message) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(message, "message");
        super.onBindNormal(holder, message);
        // In normal mode the checkbox, its tap cover and the divider are all hidden, and then the
        // avatar, name and bubble are moved back by the transition call below.
        AppCompatImageButton appCompatImageButton = holder.getViewBinding().actionButton;
        Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "holder.viewBinding.multiCheckBox");
        ViewUtils.hide(appCompatImageButton);
        IMChatSelectTransBoxView iMChatSelectTransBoxView = holder.getViewBinding().selectBox;
        Intrinsics.checkNotNullExpressionValue(iMChatSelectTransBoxView, "holder.viewBinding.multiCheckCover");
        ViewUtils.hide(iMChatSelectTransBoxView);
        View view = holder.getViewBinding().divider;
        Intrinsics.checkNotNullExpressionValue(view, "holder.viewBinding.checkBoxView");
        ViewUtils.hide(view);
        IMImageView iMImageView = holder.getViewBinding().avatarImage;
        AppCompatTextView appCompatTextView = holder.getViewBinding().nameText;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "holder.viewBinding.messageUserNameTv");
        RelativeLayout relativeLayout = holder.getViewBinding().innerLayout;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "holder.viewBinding.imMes…geReceiveContainerViewBox");
        // Mask 1: the offset argument is ignored and the base class default is used.
        endHaveCheckBoxTransitionX(0.0f, iMImageView, appCompatTextView, relativeLayout);
    }

    @Override
    protected void resetHolder(ContactCardViewHolder holder) {
        // Only the null check runs here; no per-row state is cleared when a holder is reset.
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    @Override
    protected void onPostBind(@NotNull ContactCardViewHolder holder, int position, @Nullable MessageVo message) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onPostBind(holder, position, message);
        // A new pair of listeners is created on every bind, so after a rebind each throttle window
        // starts again from a last-click time of zero.
        View view = holder.getViewBinding().actionButton;
        Intrinsics.checkNotNullExpressionValue(view, "holder.viewBinding.multiCheckBox");
        view.setOnClickListener(new ThrottledClickListener(400L, holder));
        View view2 = holder.getViewBinding().selectBox;
        Intrinsics.checkNotNullExpressionValue(view2, "holder.viewBinding.multiCheckCover");
        // The message is captured exactly as passed, including null, and it is what the select box
        // adds to or removes from SelectionState.
        view2.setOnClickListener(new MultiSelectClickListener(400L, holder, message));
    }

    @Override
    public void onBind(@NotNull ContactCardViewHolder holder, int position, @Nullable MessageVo message) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onBind(holder, position, (MessageVo) message);
        // Stored before the null check, so a null message also replaces the previous value.
        this.currentMessage = message;
        if (message == null) {
            return;
        }
        // Style, config, context and settings come from the base class; the trailing null fills
        // the card view's last binding argument.
        holder.getViewBinding().contactCardView.binding(message, getStyle(), getChatConfig(), getImContext(), getChatSettings(), null);
    }

    @Override
    public void onBind(@NotNull ContactCardViewHolder holder, int position, @Nullable MessageVo message, @NotNull List<? extends Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        super.onBind(holder, position, (MessageVo) message, payloads);
        // Partial updates go straight to the card view even when message is null, because no null
        // check guards this call.
        holder.getViewBinding().contactCardView.onBind(position, message, payloads);
    }

    @NotNull
    @Override
    protected ContactCardViewHolder createHolder(@NotNull Context context, @NotNull ViewGroup parent, int type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against parent with false, the usual RecyclerView pattern: the parent supplies
        // layout params and the list attaches the row itself.
        ContactCardBinding inflateWithParent = ContactCardBinding.inflateWithParent(LayoutInflater.from(context), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflateWithParent, "inflate(\n            Lay…          false\n        )");
        return new ContactCardViewHolder(inflateWithParent);
    }

    @Override
    public void bindStatusView(ContactCardViewHolder holder, int position, boolean mNeedShowTime, MessageVo message) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(message, "message");
        super.bindStatusView(holder, position, mNeedShowTime, message);
        // Hidden after super, so it overrides whatever the base class set on the card's sending
        // indicator; contact-card rows end with it hidden.
        IMMessageSendingView iMMessageSendingView = holder.getViewBinding().contactCardView.getMBinding().imMessageStatusImg;
        Intrinsics.checkNotNullExpressionValue(iMMessageSendingView, "holder.viewBinding.cellV…mBinding.messageStatusImg");
        ViewUtils.hide(iMMessageSendingView);
    }

    @Override
    public void onBindMultipleSelect(@NotNull ContactCardViewHolder holder, @NotNull MessageVo message) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(message, "message");
        super.onBindMultipleSelect(holder, message);
        IMChatSelectTransBoxView iMChatSelectTransBoxView = holder.getViewBinding().selectBox;
        Intrinsics.checkNotNullExpressionValue(iMChatSelectTransBoxView, "holder.viewBinding.multiCheckCover");
        // Multi-select mode shows the tap cover and the divider, and applySelectionLayout
        // positions the checkbox, avatar, name and bubble for this message.
        ViewUtils.show(iMChatSelectTransBoxView);
        View view = holder.getViewBinding().divider;
        Intrinsics.checkNotNullExpressionValue(view, "holder.viewBinding.checkBoxView");
        ViewUtils.show(view);
        AppCompatImageButton appCompatImageButton = holder.getViewBinding().actionButton;
        Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "holder.viewBinding.multiCheckBox");
        IMImageView iMImageView = holder.getViewBinding().avatarImage;
        Intrinsics.checkNotNullExpressionValue(iMImageView, "holder.viewBinding.messageUserAvatarImg");
        AppCompatTextView appCompatTextView = holder.getViewBinding().nameText;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "holder.viewBinding.messageUserNameTv");
        RelativeLayout relativeLayout = holder.getViewBinding().innerLayout;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "holder.viewBinding.imMes…geReceiveContainerViewBox");
        applySelectionLayout(message, appCompatImageButton, iMImageView, appCompatTextView, relativeLayout);
        // The checkbox state is read back from the shared SelectionState, so a recycled row shows
        // the selection of the message it now holds rather than the previous one.
        holder.getViewBinding().actionButton.setSelected(IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.containsMessage(message));
    }

    @Nullable
    @Override
    public MessageType getImageLoader() {
        return this.messageType;
    }

    @Override
    public void onItemViewAttached(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onItemViewAttached(view);
        // Looked up again on each attach, so the field follows whichever item view was attached
        // most recently.
        this.headerView = view.findViewById(ResourceIds.header_view);
    }
}
