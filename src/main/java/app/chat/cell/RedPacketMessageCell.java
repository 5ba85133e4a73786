/*
 * Binds red-packet message rows that switch between normal display and multi-select mode.
 * createHolder inflates a RedPacketCellBinding. onBind fills its embedded messageCell from the
 * message and from the base class's style, config and settings, and the payload overload forwards
 * partial updates to the same messageCell. Normal mode hides the checkbox button, selectBox and
 * spacer; multi-select mode shows them and makes the button mirror the shared SelectionState
 * singleton. onPostBind wires the click listeners that add the message to that shared selection or
 * remove it.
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

import chat.ui.MessageType;

import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver;

import app.chat.MessageVo;
import app.chat.binding.RedPacketCellBinding;
import app.chat.res.IMSdk;
import app.common.ViewUtils;

import im.viewholder.BaseMessageViewHolder;

import com.chad.library.adapter4.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class RedPacketMessageCell extends BaseMessageViewHolder<RedPacketViewHolder> {

    /**
     * Returned by getImageLoader; nothing in this class assigns it again after the initial
     * IMRedPacketReceived.
     */
    private MessageType messageType = MessageType.IMRedPacketReceived;

    public RedPacketMessageCell(@NotNull IMSdk.ImContext imContext, @NotNull BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);
    }

    @Override
    public void onBindNormal(RedPacketViewHolder holder, MessageVo message) {
        super.onBindNormal(holder, message);
        // Normal mode undoes what onBindMultipleSelect shows, so a holder recycled from a
        // multi-select row loses its checkbox, selectBox and spacer.
        ViewUtils.hide(holder.getBinding().button);
        ViewUtils.hide(holder.getBinding().selectBox);
        ViewUtils.hide(holder.getBinding().spacer);
        RedPacketViewHolder redPacketViewHolder = holder;
        // Mask 1: the offset argument takes its default value
        endHaveCheckBoxTransitionX(0.0f, redPacketViewHolder.getBinding().image, redPacketViewHolder.getBinding().textView, holder.getBinding().relativeLayout);
    }

    @Override
    protected void resetHolder(@NotNull RedPacketViewHolder holder) {
    }

    @Override
    protected void onPostBind(RedPacketViewHolder holder, int position, MessageVo message) {
        super.onPostBind(holder, position, message);

        // Debounce window in milliseconds for taps on the checkbox button.
        final long clickDelay = 400L;

        {
            // A tap on the checkbox does not toggle it here; it is forwarded to selectBox, so taps
            // on either view go through the single toggle in the selectBox listener.
            holder.getBinding().button.setOnClickListener(new View.OnClickListener() {

                // Starts at 0 and belongs to this listener instance; onPostBind sets a new
                // listener on every bind, so each rebind starts it at 0 again.
                long lastClickTime;

                @Override
                public void onClick(View v) {
                    if (clickDelay == 0) {
                        holder.getBinding().selectBox.performClick();
                    } else {
                        // Clicks within clickDelay ms of the previous one are ignored
                        long currentTime = SystemClock.elapsedRealtime();
                        if (currentTime - lastClickTime > clickDelay) {
                            holder.getBinding().selectBox.performClick();
                        }
                        // Set on every tap, even an ignored one, so the window slides: with taps
                        // at 1000, 1300 and 1650 ms only the first passes, because the 300 and 350
                        // ms gaps are both measured from the previous tap, not from the last
                        // accepted one.
                        lastClickTime = SystemClock.elapsedRealtime();
                    }
                }
            });
        }

        final long coverClickDelay = 400L;

        // This listener keeps its own lastClickTime, so a tap forwarded from the button is checked
        // again against selectBox's previous tap.
        holder.getBinding().selectBox.setOnClickListener(new View.OnClickListener() {

            long lastClickTime;

            @Override
            public void onClick(View v) {
                if (coverClickDelay == 0) {
                    View checkBox = holder.getBinding().button;
                    boolean z = false;
                    // Only an unselected message is selected, and only while the selection is not full
                    if (!checkBox.isSelected() && !IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) {
                        z = true;
                    }
                    // An already selected checkbox always ends up unselected; an unselected one
                    // stays unselected while the selection is full.
                    if (checkBox.isSelected()) {
                        z = false;
                    }
                    checkBox.setSelected(z);
                    // The checkbox state decides the shared selection: selected adds the message
                    // and anything else removes it, so a tap refused because the selection is full
                    // still calls removeMessage.
                    if (holder.getBinding().button.isSelected()) {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                    } else {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                    }
                } else {
                    long currentTime = SystemClock.elapsedRealtime();
                    // Same toggle as the branch above, applied only when more than 400 ms have
                    // passed since this listener's previous tap.
                    if (currentTime - lastClickTime > coverClickDelay) {
                        View checkBox = holder.getBinding().button;
                        boolean z2 = false;
                        if (!checkBox.isSelected() && !IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) {
                            z2 = true;
                        }
                        if (checkBox.isSelected()) {
                            z2 = false;
                        }
                        checkBox.setSelected(z2);
                        if (holder.getBinding().button.isSelected()) {
                            IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                        } else {
                            IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                        }
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                }
            }
        });
    }

    @Override
    public void onBind(RedPacketViewHolder holder, int position, MessageVo message) {
        super.onBind(holder, position, message);
        if (message == null) {
            return;
        }
        // The embedded messageCell draws with the base cell's style, chat config, context and
        // settings; the last argument is passed as null.
        holder.getBinding().messageCell.binding(message, getStyle(), getChatConfig(), getImContext(), getChatSettings(), null);
    }

    @Override
    public void onBind(RedPacketViewHolder holder, int position, MessageVo message, List<? extends Object> payloads) {
        super.onBind(holder, position, message, payloads);
        // Unlike the three-argument onBind, this path has no early return on a null message; the
        // message goes to messageCell as it is.
        holder.getBinding().messageCell.onBind(position, message, payloads);
    }

    @Override
    protected RedPacketViewHolder createHolder(Context context, ViewGroup parent, int viewType) {
        RedPacketCellBinding inflate = RedPacketCellBinding.inflateWithAttach(LayoutInflater.from(context), parent, false);
        return new RedPacketViewHolder(inflate);
    }

    @Override
    public void bindStatusView(RedPacketViewHolder holder, int position, boolean isSelfMessage, MessageVo message) {
        super.bindStatusView(holder, position, isSelfMessage, message);
        // Runs after super.bindStatusView, so the status image stays hidden whatever visibility
        // the base call set.
        ViewUtils.hide(holder.getBinding().messageCell.getMBinding().imMessageStatusImg);
    }

    @Override
    public void onBindMultipleSelect(RedPacketViewHolder holder, MessageVo message) {
        super.onBindMultipleSelect(holder, message);
        ViewUtils.show(holder.getBinding().selectBox);
        ViewUtils.show(holder.getBinding().spacer);
        AppCompatImageButton button = holder.getBinding().button;
        IMImageView image = holder.getBinding().image;
        AppCompatTextView textView = holder.getBinding().textView;
        RelativeLayout relativeLayout = holder.getBinding().relativeLayout;
        // The button, image, text and layout are handed to the base class to arrange for selection
        // mode before the checked state is set.
        applySelectionLayout(message, button, image, textView, relativeLayout);
        // The state is read from SelectionState rather than kept in the holder, so a recycled
        // holder shows whether this particular message is selected.
        button.setSelected(IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.containsMessage(message));
    }

    @Override
    public MessageType getImageLoader() {
        return this.messageType;
    }

}
