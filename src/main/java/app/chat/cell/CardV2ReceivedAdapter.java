/*
 * Renders received V2 card messages with the same selection handling as the received card adapter,
 * but through ReceiverMessageHolder.getBinding(). Normal binds hide the cover, check box and
 * container and pass offset 0 for avatar, name and container. Selection binds show them and
 * restore the check state from the shared SelectionState instance. onPostBind wires a throttled
 * check-box forwarder and a throttled cover toggle. Here the cell view gets no card delegate, and
 * resetHolder registers no child clicks.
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

import app.chat.MessageVo;
import app.chat.binding.CardV2MessageBinding2;
import app.chat.res.IMSdk;
import app.common.ViewUtils;

import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import chat.ui.MessageType;

import im.viewholder.BaseMessageViewHolder;
import com.chad.library.adapter4.BaseQuickAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CardV2ReceivedAdapter extends BaseMessageViewHolder<ReceiverMessageHolder> {
    /**
     * Initialized inline to IMCardV2Received; nothing in this class reassigns it.
     */
    private MessageType messageType = MessageType.IMCardV2Received;

    // Forwards a click on the check box to the selection cover, ignoring clicks that come too fast.
    public final class DebouncedCheckClickListener implements View.OnClickListener {
        /**
         * Throttle window in milliseconds; a value of 0 forwards every click.
         */
        final long intervalMs;
        /**
         * Updated on every click, forwarded or not, using elapsedRealtime.
         */
        private long lastClickTime;
        final ReceiverMessageHolder holder;

        public DebouncedCheckClickListener(long j10, ReceiverMessageHolder receiverMessageHolder) {
            this.intervalMs = j10;
            this.holder = receiverMessageHolder;
        }

        @Override
        public void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "v");
            long j10 = this.intervalMs;
            if (j10 == 0) {
                // The cover's click listener does the toggling, so this forwarder only decides
                // whether the tap gets through.
                this.holder.getBinding().multiCheckCover.performClick();
            } else if (SystemClock.elapsedRealtime() - this.lastClickTime > j10) {
                this.holder.getBinding().multiCheckCover.performClick();
            }
            this.lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    // Toggles the message in the multiple selection; an unselected message stays unselected while the selection is full.
    public final class MultiSelectClickListener implements View.OnClickListener {
        final long intervalMs;
        private long lastClickTime;
        final ReceiverMessageHolder holder;
        /**
         * Captured when the listener is built in onPostBind, so it always refers to the message of
         * the latest bind of this row.
         */
        final MessageVo message;

        public MultiSelectClickListener(long j10, ReceiverMessageHolder receiverMessageHolder, MessageVo messageVo) {
            this.intervalMs = j10;
            this.holder = receiverMessageHolder;
            this.message = messageVo;
        }

        @Override
        public void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "v");
            // Starts true and is cleared when the box is already selected or SelectionState
            // reports the selection full.
            boolean z10 = true;
            if (this.intervalMs == 0) {
                View view2 = this.holder.getBinding().multiCheckBox;
                boolean isSelected = view2.isSelected();
                // A full selection blocks only adding; a selected box can still be cleared,
                // because isSelected alone forces false.
                if (isSelected || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) {
                    z10 = false;
                }
                view2.setSelected(z10);
                // The add or remove is chosen from the state just set on the box, not from the
                // earlier isSelected value.
                if (this.holder.getBinding().multiCheckBox.isSelected()) {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(this.message);
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(this.message);
                }
            } else {
                // Gap must be strictly greater than intervalMs; a click exactly 400 ms after the
                // last one is ignored.
                if (SystemClock.elapsedRealtime() - this.lastClickTime > this.intervalMs) {
                    View view3 = this.holder.getBinding().multiCheckBox;
                    boolean isSelected2 = view3.isSelected();
                    if (isSelected2 || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) {
                        z10 = false;
                    }
                    view3.setSelected(z10);
                    if (this.holder.getBinding().multiCheckBox.isSelected()) {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(this.message);
                    } else {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(this.message);
                    }
                }
                // Stamped even when the click was ignored, so rapid repeated taps keep pushing the
                // next accepted time back.
                this.lastClickTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public CardV2ReceivedAdapter(IMSdk.ImContext imContext, BaseQuickAdapter.OnItemClickListener<MessageVo> clickCallback) {
        super(imContext, clickCallback);
        // Checked only after the base constructor has run; the parameter names here are the ones
        // reported in the null-check messages.
        Intrinsics.checkNotNullParameter(imContext, "imContext");
        Intrinsics.checkNotNullParameter(clickCallback, "onClickBlock");
    }

    @Override
    public void onBindNormal(ReceiverMessageHolder receiverMessageHolder, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(receiverMessageHolder, "holder");
        Intrinsics.checkNotNullParameter(messageVo, "message");
        // After the base normal bind, all three selection views are hidden, so a row reused from
        // selection mode loses its check box.
        super.onBindNormal(receiverMessageHolder, messageVo);
        AppCompatImageButton appCompatImageButton = receiverMessageHolder.getBinding().multiCheckBox;
        Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "holder.viewBinding.multiCheckBox");
        ViewUtils.gone(appCompatImageButton);
        IMChatSelectTransBoxView iMChatSelectTransBoxView = receiverMessageHolder.getBinding().multiCheckCover;
        Intrinsics.checkNotNullExpressionValue(iMChatSelectTransBoxView, "holder.viewBinding.multiCheckCover");
        ViewUtils.gone(iMChatSelectTransBoxView);
        View view = receiverMessageHolder.getBinding().checkBoxView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.viewBinding.checkBoxView");
        ViewUtils.gone(view);
        IMImageView iMImageView = receiverMessageHolder.getBinding().messageUserAvatarImg;
        Intrinsics.checkNotNullExpressionValue(iMImageView, "holder.viewBinding.messageUserAvatarImg");
        AppCompatTextView appCompatTextView = receiverMessageHolder.getBinding().messageUserNameTv;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "holder.viewBinding.messageUserNameTv");
        RelativeLayout relativeLayout = receiverMessageHolder.getBinding().imMessageReceiveContainerViewBox;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "holder.viewBinding.imMes\u2026geReceiveContainerViewBox");
        // Avatar, name and container go to endHaveCheckBoxTransitionX with 0.0f, as for rows
        // outside selection mode.
        endHaveCheckBoxTransitionX(0.0f, iMImageView, appCompatTextView, relativeLayout);
    }

    @Override
    protected void resetHolder(ReceiverMessageHolder receiverMessageHolder) {
        // Only the null check runs; no child click handlers are registered for this type.
        Intrinsics.checkNotNullParameter(receiverMessageHolder, "holder");
    }

    @Override
    protected void onPostBind(ReceiverMessageHolder receiverMessageHolder, int i10, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(receiverMessageHolder, "holder");
        // Both listeners are rebuilt on every bind and replace the previous ones, keeping the
        // cover bound to the current message.
        super.onPostBind(receiverMessageHolder, i10, messageVo);
        View view = receiverMessageHolder.getBinding().multiCheckBox;
        Intrinsics.checkNotNullExpressionValue(view, "holder.viewBinding.multiCheckBox");
        // 400 ms for both; a forwarded tap also has to clear the cover's own 400 ms check.
        view.setOnClickListener(new DebouncedCheckClickListener(400, receiverMessageHolder));
        View view2 = receiverMessageHolder.getBinding().multiCheckCover;
        Intrinsics.checkNotNullExpressionValue(view2, "holder.viewBinding.multiCheckCover");
        view2.setOnClickListener(new MultiSelectClickListener(400, receiverMessageHolder, messageVo));
    }

    @Override
    public void onBind(ReceiverMessageHolder receiverMessageHolder, int i10, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(receiverMessageHolder, "holder");
        // The base bind runs first, even when the message is null.
        super.onBind(receiverMessageHolder, i10, messageVo);
        if (messageVo == null) {
            return;
        }
        // Six arguments ending in null; unlike the other card adapters, no delegate is passed.
        receiverMessageHolder.getBinding().cellView.binding(messageVo, getStyle(), getChatConfig(), getImContext(), getChatSettings(), null);
    }

    @Override
    public void onBind(ReceiverMessageHolder receiverMessageHolder, int i10, MessageVo messageVo, List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(receiverMessageHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        // Base payload handling first, then the cell view receives the position, the message
        // without a null check, and the payload list.
        super.onBind(receiverMessageHolder, i10, messageVo, list);
        receiverMessageHolder.getBinding().cellView.onBind(i10, messageVo, list);
    }

    @Override
    protected ReceiverMessageHolder createHolder(Context context, ViewGroup viewGroup, int i10) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Called with false as the last argument, like the inflate calls of the other adapters,
        // and wrapped in a ReceiverMessageHolder.
        CardV2MessageBinding2 createView = CardV2MessageBinding2.createView(LayoutInflater.from(context), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(createView, "inflate(\n            Lay\u2026          false\n        )");
        return new ReceiverMessageHolder(createView);
    }

    @Override
    public void bindStatusView(ReceiverMessageHolder receiverMessageHolder, int i10, boolean z10, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(receiverMessageHolder, "holder");
        Intrinsics.checkNotNullParameter(messageVo, "message");
        // The sending-status icon inside the cell view is hidden after the base status bind,
        // whatever z10 holds.
        super.bindStatusView(receiverMessageHolder, i10, z10, messageVo);
        IMMessageSendingView iMMessageSendingView = receiverMessageHolder.getBinding().cellView.getMBinding().imMessageStatusImg;
        Intrinsics.checkNotNullExpressionValue(iMMessageSendingView, "holder.viewBinding.cellV\u2026inding.imMessageStatusImg");
        ViewUtils.gone(iMMessageSendingView);
    }

    @Override
    public void onBindMultipleSelect(ReceiverMessageHolder receiverMessageHolder, MessageVo messageVo) {
        Intrinsics.checkNotNullParameter(receiverMessageHolder, "holder");
        Intrinsics.checkNotNullParameter(messageVo, "message");
        // Cover and container become visible; the check box is laid out by applySelectionLayout
        // with the avatar, name and container views.
        super.onBindMultipleSelect(receiverMessageHolder, messageVo);
        IMChatSelectTransBoxView iMChatSelectTransBoxView = receiverMessageHolder.getBinding().multiCheckCover;
        Intrinsics.checkNotNullExpressionValue(iMChatSelectTransBoxView, "holder.viewBinding.multiCheckCover");
        ViewUtils.visible(iMChatSelectTransBoxView);
        View view = receiverMessageHolder.getBinding().checkBoxView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.viewBinding.checkBoxView");
        ViewUtils.visible(view);
        AppCompatImageButton appCompatImageButton = receiverMessageHolder.getBinding().multiCheckBox;
        Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "holder.viewBinding.multiCheckBox");
        IMImageView iMImageView = receiverMessageHolder.getBinding().messageUserAvatarImg;
        Intrinsics.checkNotNullExpressionValue(iMImageView, "holder.viewBinding.messageUserAvatarImg");
        AppCompatTextView appCompatTextView = receiverMessageHolder.getBinding().messageUserNameTv;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "holder.viewBinding.messageUserNameTv");
        RelativeLayout relativeLayout = receiverMessageHolder.getBinding().imMessageReceiveContainerViewBox;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "holder.viewBinding.imMes\u2026geReceiveContainerViewBox");
        applySelectionLayout(messageVo, appCompatImageButton, iMImageView, appCompatTextView, relativeLayout);
        // Checked from the shared selection on every bind, so recycled rows never keep a stale
        // check state.
        receiverMessageHolder.getBinding().multiCheckBox.setSelected(IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.containsMessage(messageVo));
    }

    @Override
    public MessageType getImageLoader() {
        return this.messageType;
    }
}
