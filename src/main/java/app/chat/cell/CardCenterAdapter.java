/*
 * Renders one card message type in the chat list. createHolder inflates a CardMessageBinding into
 * a CardCenterHolder. A full bind hands the message, together with the base class's style, config,
 * context and settings, to the card cell view. Payload rebinds go straight to that cell view. On
 * top of the base class, it hides the sending-status icon, reports IMCardCenter as its type, and
 * uses resetHolder to register debounced clicks for three child view ids on the owning
 * MessageAdapter.
 */
package app.chat.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.MessageVo;
import app.chat.binding.CardMessageBinding;
import app.chat.res.IMSdk;
import app.chat.res.ResourceIds;
import app.common.ViewUtils;

import com.im.sdk.view.ChatView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import chat.ui.MessageAdapter;
import chat.ui.MessageType;

import im.viewholder.BaseMessageViewHolder;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.util.ItemClickUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CardCenterAdapter extends BaseMessageViewHolder<CardCenterHolder> {
    /**
     * Card delegate handed to the cell view on every full bind; the constructor does not check it,
     * so it may be null.
     */
    private final ChatView.CardContentDelegate chatListener;
    /**
     * Set to IMCardCenter in the constructor and only read by getImageLoader.
     */
    private MessageType messageType;

    public CardCenterAdapter(IMSdk.ImContext imContext, ChatView.CardContentDelegate chatListener, BaseQuickAdapter.OnItemClickListener<MessageVo> clickCallback) {
        super(imContext, clickCallback);
        // These checks run after super(...), so the base constructor has already received the
        // arguments before a null one is rejected here.
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        Intrinsics.checkNotNullParameter(clickCallback, "onClickBlock");
        this.chatListener = chatListener;
        this.messageType = MessageType.IMCardCenter;
    }

    // Hooks the card's clickable child views up to the owning adapter's click handler.
    @Override
    protected void resetHolder(CardCenterHolder cardCenterHolder) {
        Intrinsics.checkNotNullParameter(cardCenterHolder, "holder");
        RecyclerView.Adapter<?> bindingAdapter = cardCenterHolder.getBindingAdapter();
        // getBindingAdapter gives the adapter the holder is currently bound to; when it is absent
        // or not a MessageAdapter, no child clicks are registered at all.
        MessageAdapter messageAdapter = bindingAdapter instanceof MessageAdapter ? (MessageAdapter) bindingAdapter : null;
        if (messageAdapter != null) {
            // Each of the three ids is registered with getClickHandler() and a 500 ms debounce
            // window.
            ItemClickUtilsKt.addOnDebouncedChildClick(messageAdapter, ResourceIds.clickableChildPrimary, 500L, getClickHandler());
        }
        if (messageAdapter != null) {
            ItemClickUtilsKt.addOnDebouncedChildClick(messageAdapter, ResourceIds.clickableChildSecondary, 500L, getClickHandler());
        }
        if (messageAdapter != null) {
            ItemClickUtilsKt.addOnDebouncedChildClick(messageAdapter, ResourceIds.clickableChildTertiary, 500L, getClickHandler());
        }
    }

    @Override
    public void onBind(CardCenterHolder cardCenterHolder, int i10, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(cardCenterHolder, "holder");
        // super runs before the null check, so the base class still does its part for a null
        // message; only the cell view bind is skipped.
        super.onBind(cardCenterHolder, i10, messageVo);
        if (messageVo == null) {
            return;
        }
        // The sixth argument is always null, and chatListener goes last, so the delegate given to
        // the constructor reaches the cell view here.
        cardCenterHolder.getViewBinding().cellView.binding(messageVo, getStyle(), getChatConfig(), getImContext(), getChatSettings(), null, this.chatListener);
    }

    @Override
    public void onBind(CardCenterHolder cardCenterHolder, int i10, MessageVo messageVo, List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(cardCenterHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        // The message goes on to the cell view with the payload list and without a null check, so
        // the cell view decides how to apply the partial change.
        super.onBind(cardCenterHolder, i10, messageVo, list);
        cardCenterHolder.getViewBinding().cellView.onBind(i10, messageVo, list);
    }

    @Override
    protected CardCenterHolder createHolder(Context context, ViewGroup viewGroup, int i10) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToParent is false because the RecyclerView adds the item view itself; the parent
        // only supplies layout params.
        CardMessageBinding inflateAttached = CardMessageBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflateAttached, "inflate(\n            Lay\u2026          false\n        )");
        return new CardCenterHolder(inflateAttached);
    }

    @Override
    public void bindStatusView(CardCenterHolder cardCenterHolder, int i10, boolean z10, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(cardCenterHolder, "holder");
        Intrinsics.checkNotNullParameter(messageVo, "message");
        // After the base class sets up the status views, the sending-status icon inside the cell
        // view is hidden, whatever the flag z10 holds.
        super.bindStatusView(cardCenterHolder, i10, z10, messageVo);
        IMMessageSendingView iMMessageSendingView = cardCenterHolder.getViewBinding().cellView.getMBinding().imMessageStatusImg;
        Intrinsics.checkNotNullExpressionValue(iMMessageSendingView, "holder.viewBinding.cellV\u2026inding.imMessageStatusImg");
        ViewUtils.gone(iMMessageSendingView);
    }

    /**
     * Returns the messageType field, which is IMCardCenter for every instance.
     */
    @Override
    public MessageType getImageLoader() {
        return this.messageType;
    }
}
