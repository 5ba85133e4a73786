/*
 * Renders received card messages, including their multiple-selection mode. onBindNormal hides the
 * selection views and passes the avatar, name and container views on with offset 0.
 * onBindMultipleSelect shows the selection views, lays them out and restores the check state from
 * the shared SelectionState instance. onPostBind installs two listeners, each throttled to 400 ms:
 * a check-box tap is forwarded to the cover, and a cover tap toggles the message in
 * SelectionState. Full binds also give the card delegate to the cell view, and resetHolder
 * registers debounced child clicks on the owning MessageAdapter.
 */
package app.chat.cell;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.MessageVo;
import app.chat.binding.CardMessageBinding2;
import app.chat.res.IMSdk;
import app.chat.res.ResourceIds;
import app.common.ViewUtils;

import com.im.sdk.view.ChatView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import chat.ui.MessageAdapter;
import chat.ui.MessageType;

import im.viewholder.BaseMessageViewHolder;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.util.ItemClickUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CardReceivedAdapter extends BaseMessageViewHolder<CardReceivedHolder> {
    /**
     * Passed to the cell view on each full bind; not null-checked, so it may be null.
     */
    private final ChatView.CardContentDelegate chatListener;
    /**
     * Fixed to IMCardReceived by the constructor and returned by getImageLoader.
     */
    private MessageType messageType;

    // Forwards a click on the check box to the selection cover, ignoring clicks that come too fast.
    public final class DebouncedCheckClickListener implements View.OnClickListener {
        /**
         * Minimum gap in milliseconds between forwarded clicks; 0 turns the throttle off.
         */
        final long intervalMs;
        /**
         * Time of the latest click seen, forwarded or not, on the elapsedRealtime clock; it starts
         * at 0, so the first click passes once the device has been up longer than the interval.
         */
        private long lastClickTime;
        final CardReceivedHolder holder;

        public DebouncedCheckClickListener(long j10, CardReceivedHolder cardReceivedHolder) {
            this.intervalMs = j10;
            this.holder = cardReceivedHolder;
        }

        @Override
        public void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "v");
            long j10 = this.intervalMs;
            // With a zero interval, every click is forwarded.
            if (j10 == 0) {
                // performClick on the cover runs the cover's MultiSelectClickListener, so a
                // check-box tap and a cover tap go through the same toggle.
                this.holder.getViewBinding().multiCheckCover.performClick();
            } else if (SystemClock.elapsedRealtime() - this.lastClickTime > j10) {
                this.holder.getViewBinding().multiCheckCover.performClick();
            }
            // Written on every click, including dropped ones, so the gap is measured from the
            // latest tap and steady tapping under the interval is never forwarded.
            this.lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    // Toggles the message in the multiple selection; an unselected message stays unselected while the selection is full.
    public final class MultiSelectClickListener implements View.OnClickListener {
        final long intervalMs;
        private long lastClickTime;
        final CardReceivedHolder holder;
        /**
         * The message this row held when onPostBind ran; a later bind installs a new listener
         * carrying the new message.
         */
        final MessageVo message;

        public MultiSelectClickListener(long j10, CardReceivedHolder cardReceivedHolder, MessageVo messageVo) {
            this.intervalMs = j10;
            this.holder = cardReceivedHolder;
            this.message = messageVo;
        }

        @Override
        public void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "v");
            // The new check state is true only when the box is unselected and SelectionState is
            // not full.
            boolean z10 = true;
            if (this.intervalMs == 0) {
                View view2 = this.holder.getViewBinding().multiCheckBox;
                boolean isSelected = view2.isSelected();
                // Outcomes: a selected box is cleared and removed; an unselected box with room is
                // checked and added; an unselected box while the selection is full stays
                // unchecked, and removeMessage is still called for it.
                if (isSelected || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) {
                    z10 = false;
                }
                view2.setSelected(z10);
                // The shared selection follows the box's new state, so the view and SelectionState
                // agree after each handled click.
                if (this.holder.getViewBinding().multiCheckBox.isSelected()) {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(this.message);
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(this.message);
                }
            } else {
                // Same toggle as the zero-interval branch, run only when more than intervalMs has
                // passed since the previous click.
                if (SystemClock.elapsedRealtime() - this.lastClickTime > this.intervalMs) {
                    View view3 = this.holder.getViewBinding().multiCheckBox;
                    boolean isSelected2 = view3.isSelected();
                    if (isSelected2 || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) {
                        z10 = false;
                    }
                    view3.setSelected(z10);
                    if (this.holder.getViewBinding().multiCheckBox.isSelected()) {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(this.message);
                    } else {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(this.message);
                    }
                }
                // Recorded for every click in this branch, handled or dropped; the zero-interval
                // branch neither reads nor writes it.
                this.lastClickTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public CardReceivedAdapter(IMSdk.ImContext imContext, ChatView.CardContentDelegate chatListener, BaseQuickAdapter.OnItemClickListener<MessageVo> clickCallback) {
        super(imContext, clickCallback);
        // Arguments are checked only after the base constructor has run; chatListener gets no
        // check.
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        Intrinsics.checkNotNullParameter(clickCallback, "onClickBlock");
        this.chatListener = chatListener;
        this.messageType = MessageType.IMCardReceived;
    }

    @Override
    public void onBindNormal(CardReceivedHolder cardReceivedHolder, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(cardReceivedHolder, "holder");
        Intrinsics.checkNotNullParameter(messageVo, "message");
        // The base normal bind runs first; then all three selection views are hidden, so a holder
        // recycled from selection mode shows none of them.
        super.onBindNormal(cardReceivedHolder, messageVo);
        AppCompatImageButton appCompatImageButton = cardReceivedHolder.getViewBinding().multiCheckBox;
        Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "holder.viewBinding.multiCheckBox");
        ViewUtils.gone(appCompatImageButton);
        IMChatSelectTransBoxView iMChatSelectTransBoxView = cardReceivedHolder.getViewBinding().multiCheckCover;
        Intrinsics.checkNotNullExpressionValue(iMChatSelectTransBoxView, "holder.viewBinding.multiCheckCover");
        ViewUtils.gone(iMChatSelectTransBoxView);
        View view = cardReceivedHolder.getViewBinding().checkBoxView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.viewBinding.checkBoxView");
        ViewUtils.gone(view);
        IMImageView iMImageView = cardReceivedHolder.getViewBinding().messageUserAvatarImg;
        Intrinsics.checkNotNullExpressionValue(iMImageView, "holder.viewBinding.messageUserAvatarImg");
        AppCompatTextView appCompatTextView = cardReceivedHolder.getViewBinding().messageUserNameTv;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "holder.viewBinding.messageUserNameTv");
        RelativeLayout relativeLayout = cardReceivedHolder.getViewBinding().imMessageReceiveContainerViewBox;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "holder.viewBinding.imMes\u2026geReceiveContainerViewBox");
        // Avatar, name and container go to endHaveCheckBoxTransitionX with 0.0f, the value used
        // for rows outside selection mode.
        endHaveCheckBoxTransitionX(0.0f, iMImageView, appCompatTextView, relativeLayout);
    }

    // Hooks the card's clickable child views up to the owning adapter's click handler.
    @Override
    protected void resetHolder(CardReceivedHolder cardReceivedHolder) {
        Intrinsics.checkNotNullParameter(cardReceivedHolder, "holder");
        RecyclerView.Adapter<?> bindingAdapter = cardReceivedHolder.getBindingAdapter();
        // Only a holder bound to a MessageAdapter gets child clicks; with any other adapter, or
        // none, this method does nothing.
        MessageAdapter messageAdapter = bindingAdapter instanceof MessageAdapter ? (MessageAdapter) bindingAdapter : null;
        if (messageAdapter != null) {
            // The three ids share getClickHandler() and a 500 ms debounce window.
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
    protected void onPostBind(CardReceivedHolder cardReceivedHolder, int i10, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(cardReceivedHolder, "holder");
        // Listeners are set after the base post-bind and replaced on every bind, because a View
        // keeps one OnClickListener; this ties the cover to the message just bound.
        super.onPostBind(cardReceivedHolder, i10, messageVo);
        View view = cardReceivedHolder.getViewBinding().multiCheckBox;
        Intrinsics.checkNotNullExpressionValue(view, "holder.viewBinding.multiCheckBox");
        // Both listeners use 400 ms, and each keeps its own lastClickTime, so a forwarded
        // check-box tap must also pass the cover's own check.
        view.setOnClickListener(new DebouncedCheckClickListener(400, cardReceivedHolder));
        View view2 = cardReceivedHolder.getViewBinding().multiCheckCover;
        Intrinsics.checkNotNullExpressionValue(view2, "holder.viewBinding.multiCheckCover");
        view2.setOnClickListener(new MultiSelectClickListener(400, cardReceivedHolder, messageVo));
    }

    @Override
    public void onBind(CardReceivedHolder cardReceivedHolder, int i10, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(cardReceivedHolder, "holder");
        // The base bind runs even for a null message; only the cell view is skipped then.
        super.onBind(cardReceivedHolder, i10, messageVo);
        if (messageVo == null) {
            return;
        }
        // Sixth argument null, with the card delegate passed last to the cell view.
        cardReceivedHolder.getViewBinding().cellView.binding(messageVo, getStyle(), getChatConfig(), getImContext(), getChatSettings(), null, this.chatListener);
    }

    @Override
    public void onBind(CardReceivedHolder cardReceivedHolder, int i10, MessageVo messageVo, List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(cardReceivedHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        // After the base payload handling, the position, the message (not null-checked) and the
        // payloads go to the cell view for a partial refresh.
        super.onBind(cardReceivedHolder, i10, messageVo, list);
        cardReceivedHolder.getViewBinding().cellView.onBind(i10, messageVo, list);
    }

    @Override
    protected CardReceivedHolder createHolder(Context context, ViewGroup viewGroup, int i10) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Not attached to the parent; the RecyclerView adds the item view when it places the row.
        CardMessageBinding2 inflateAndAttach = CardMessageBinding2.inflate(LayoutInflater.from(context), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflateAndAttach, "inflate(\n            Lay\u2026          false\n        )");
        return new CardReceivedHolder(inflateAndAttach);
    }

    @Override
    public void bindStatusView(CardReceivedHolder cardReceivedHolder, int i10, boolean z10, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(cardReceivedHolder, "holder");
        Intrinsics.checkNotNullParameter(messageVo, "message");
        // Base status binding first, then the cell view's sending-status icon is hidden, whatever
        // z10 holds.
        super.bindStatusView(cardReceivedHolder, i10, z10, messageVo);
        IMMessageSendingView iMMessageSendingView = cardReceivedHolder.getViewBinding().cellView.getMBinding().imMessageStatusImg;
        Intrinsics.checkNotNullExpressionValue(iMMessageSendingView, "holder.viewBinding.cellV\u2026inding.imMessageStatusImg");
        ViewUtils.gone(iMMessageSendingView);
    }

    @Override
    public void onBindMultipleSelect(CardReceivedHolder cardReceivedHolder, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(cardReceivedHolder, "holder");
        Intrinsics.checkNotNullParameter(messageVo, "message");
        // After the base multiple-select bind, the cover and the check-box container are made
        // visible; the check box itself is handed to applySelectionLayout instead.
        super.onBindMultipleSelect(cardReceivedHolder, messageVo);
        IMChatSelectTransBoxView iMChatSelectTransBoxView = cardReceivedHolder.getViewBinding().multiCheckCover;
        Intrinsics.checkNotNullExpressionValue(iMChatSelectTransBoxView, "holder.viewBinding.multiCheckCover");
        ViewUtils.visible(iMChatSelectTransBoxView);
        View view = cardReceivedHolder.getViewBinding().checkBoxView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.viewBinding.checkBoxView");
        ViewUtils.visible(view);
        AppCompatImageButton appCompatImageButton = cardReceivedHolder.getViewBinding().multiCheckBox;
        Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "holder.viewBinding.multiCheckBox");
        IMImageView iMImageView = cardReceivedHolder.getViewBinding().messageUserAvatarImg;
        Intrinsics.checkNotNullExpressionValue(iMImageView, "holder.viewBinding.messageUserAvatarImg");
        AppCompatTextView appCompatTextView = cardReceivedHolder.getViewBinding().messageUserNameTv;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "holder.viewBinding.messageUserNameTv");
        RelativeLayout relativeLayout = cardReceivedHolder.getViewBinding().imMessageReceiveContainerViewBox;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "holder.viewBinding.imMes\u2026geReceiveContainerViewBox");
        applySelectionLayout(messageVo, appCompatImageButton, iMImageView, appCompatTextView, relativeLayout);
        // The check state is read from the shared SelectionState rather than kept on the holder,
        // so a recycled row shows the state of the message it now holds.
        cardReceivedHolder.getViewBinding().multiCheckBox.setSelected(IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.containsMessage(messageVo));
    }

    /**
     * Always IMCardReceived, set in the constructor.
     */
    @Override
    public MessageType getImageLoader() {
        return this.messageType;
    }
}
