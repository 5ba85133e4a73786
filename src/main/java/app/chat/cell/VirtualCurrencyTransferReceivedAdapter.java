/*
 * Renders received virtual-currency transfer messages, type IMVirtualCurrencyTransferReceived,
 * with a multiple-select mode. onBindNormal hides imageButton, transBoxView and divider.
 * onBindMultipleSelect shows transBoxView and divider and sets imageButton's selected flag from
 * the shared SelectionState. A tap on imageButton is forwarded to transBoxView, whose listener
 * flips imageButton's selected flag and adds or removes the message in SelectionState, so the flag
 * always mirrors that shared set. Message content itself is drawn by currencyTransferView.
 */
package app.chat.cell;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.MessageVo;
import im.viewholder.BaseMessageViewHolder;
import app.chat.binding.CurrencyTransferBinding;
import com.chad.library.adapter4.BaseQuickAdapter;
import app.chat.res.IMSdk;
import app.common.ViewUtils;
import chat.ui.MessageType;
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver;

import java.util.List;

public final class VirtualCurrencyTransferReceivedAdapter extends BaseMessageViewHolder<VirtualCurrencyTransferHolder> {

    /**
     * This is the value getImageLoader returns; it is never reassigned in this class.
     */
    private MessageType messageType = MessageType.IMVirtualCurrencyTransferReceived;

    public VirtualCurrencyTransferReceivedAdapter(@NonNull IMSdk.ImContext imContext, @NonNull BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);
    }

    @Override
    public void onBindNormal(@NonNull VirtualCurrencyTransferHolder holder, @NonNull MessageVo message) {
        super.onBindNormal(holder, message);
        // Normal mode hides the three selection views, then resets imageView, textView and
        // relativeLayout through endHaveCheckBoxTransitionX with a zero offset.
        ViewUtils.hide(holder.getBinding().imageButton);
        ViewUtils.hide(holder.getBinding().transBoxView);
        ViewUtils.hide(holder.getBinding().divider);
        // mask 1: the offset argument takes its default value
        endHaveCheckBoxTransitionX(0.0f, holder.getBinding().imageView, holder.getBinding().textView, holder.getBinding().relativeLayout);
    }

    @Override
    protected void resetHolder(@NonNull VirtualCurrencyTransferHolder holder) {

    }

    @Override
    protected void onPostBind(@NonNull VirtualCurrencyTransferHolder holder, int pos, @Nullable MessageVo message) {
        super.onPostBind(holder, pos, message);
        // The listeners are rebuilt on each bind, so each one captures the current holder and
        // message and starts a fresh 400 ms debounce.
        holder.getBinding().imageButton.setOnClickListener(new CheckBoxClick(400, holder));
        holder.getBinding().transBoxView.setOnClickListener(new CheckBoxToggle(400, holder, message));
    }

    @Override
    public void onBind(@NonNull VirtualCurrencyTransferHolder holder, int pos, @Nullable MessageVo message) {
        super.onBind(holder, pos, message);
        // When the message is null, currencyTransferView keeps its earlier content after the base
        // bind.
        if (message == null) {
            return;
        }
        holder.getBinding().currencyTransferView.binding(message, getStyle(), getChatConfig(), getImContext(), getChatSettings(), null);
    }

    @Override
    public void onBind(@NonNull VirtualCurrencyTransferHolder holder, int pos, @Nullable MessageVo message, @NonNull List<? extends Object> payloads) {
        super.onBind(holder, pos, message, payloads);
        // The message and payloads are forwarded to the view as given, with no null guard here.
        holder.getBinding().currencyTransferView.onBind(pos, message, payloads);
    }

    @NonNull
    @Override
    protected VirtualCurrencyTransferHolder createHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing false lets RecyclerView attach the item view itself.
        CurrencyTransferBinding currencyTransferBinding = CurrencyTransferBinding.createView(layoutInflater, viewGroup, false);
        return new VirtualCurrencyTransferHolder(currencyTransferBinding);
    }

    @Override
    public void bindStatusView(@NonNull VirtualCurrencyTransferHolder holder, int pos, boolean isList, @NonNull MessageVo message) {
        super.bindStatusView(holder, pos, isList, message);
        // Running after super keeps the status image hidden regardless of what the base class did
        // with it.
        ViewUtils.hide(holder.getBinding().currencyTransferView.getMBinding().imMessageStatusImg);
    }

    @Override
    public void onBindMultipleSelect(@NonNull VirtualCurrencyTransferHolder holder, @NonNull MessageVo message) {
        super.onBindMultipleSelect(holder, message);
        ViewUtils.show(holder.getBinding().transBoxView);
        ViewUtils.show(holder.getBinding().divider);
        applySelectionLayout(message, holder.getBinding().imageButton, holder.getBinding().imageView, holder.getBinding().textView, holder.getBinding().relativeLayout);
        // Reading SelectionState on each bind keeps a recycled holder from showing a previous
        // message's checked state.
        holder.getBinding().imageButton.setSelected(IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.containsMessage(message));
    }

    @NonNull
    @Override
    public MessageType getImageLoader() {
        return messageType;
    }

    // Debounced click on the check box that forwards to the select cover
    private static final class CheckBoxClick implements View.OnClickListener {
        private long lastClickTime;
        private final long debounceMillis;
        private final VirtualCurrencyTransferHolder holder;

        public CheckBoxClick(long debounceMillis, VirtualCurrencyTransferHolder holder) {
            this.debounceMillis = debounceMillis;
            this.holder = holder;
        }

        @Override
        public void onClick(@NonNull View v) {
            // With a debounce of 0, every tap passes and lastClickTime is never updated.
            if (debounceMillis == 0) {
                // performClick fires transBoxView's CheckBoxToggle, which applies its own debounce
                // as well.
                holder.getBinding().transBoxView.performClick();
            } else {
                // A tap acts only after more than 400 ms of quiet. Taps at 2000, 2350 and 2800 ms
                // act at 2000 and at 2800, because 2350−2000 is 350 and 2800−2350 is 450.
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                    holder.getBinding().transBoxView.performClick();
                }
                lastClickTime = SystemClock.elapsedRealtime();
            }
        }
    }

    // Debounced toggle of the message's selection state
    private static final class CheckBoxToggle implements View.OnClickListener {
        private long lastClickTime;
        private final long debounceMillis;
        private final VirtualCurrencyTransferHolder holder;
        /**
         * This is the message from the bind that created the listener; SelectionState adds or
         * removes this exact object.
         */
        private final MessageVo message;

        public CheckBoxToggle(long debounceMillis, VirtualCurrencyTransferHolder holder, MessageVo message) {
            this.debounceMillis = debounceMillis;
            this.holder = holder;
            this.message = message;
        }

        @Override
        public void onClick(@NonNull View v) {
            if (debounceMillis == 0) {
                View view = holder.getBinding().imageButton;
                // The new flag is true only if the button was unselected and the selection is not
                // full. Unselected and not full gives add; selected gives remove; unselected and
                // full stays unselected and calls removeMessage, so a full selection cannot grow
                // from this tap.
                view.setSelected(!((view.isSelected() || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) || view.isSelected()));
                if (holder.getBinding().imageButton.isSelected()) {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                }
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                    View view = holder.getBinding().imageButton;
                    view.setSelected(!((view.isSelected() || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) || view.isSelected()));
                    if (holder.getBinding().imageButton.isSelected()) {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                    } else {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                    }
                }
                // The time is recorded even when the tap was ignored, so each tap restarts the 400
                // ms window.
                lastClickTime = SystemClock.elapsedRealtime();
            }
        }
    }
}
