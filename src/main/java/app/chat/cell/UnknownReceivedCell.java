/*
 * Binds received messages of unknown type into CardSentV2Holder rows built from
 * UnknownMessageItemBinding, with an embedded unknownCell doing the message drawing. onPreBind
 * paints the background and the title and time text colors from the current ThemeManager theme.
 * onBind fills unknownCell, and the payload overload forwards partial updates to it. Normal mode
 * hides the checkbox button, selectTransBox and divider; multi-select mode shows them and syncs
 * the button with the shared SelectionState. Debounced listeners set in onPostBind let a tap on
 * either the button or selectTransBox toggle the message in that selection.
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
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;

import app.chat.MessageVo;
import app.chat.binding.UnknownMessageItemBinding;
import app.chat.res.IMSdk;
import app.drawable2.ThemeManager;
import app.common.ViewUtils;

import im.viewholder.BaseMessageViewHolder;

import com.chad.library.adapter4.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class UnknownReceivedCell extends BaseMessageViewHolder<CardSentV2Holder> {

    /**
     * Reported by getImageLoader; it stays IMUnknownReceived because nothing in this class assigns
     * it again.
     */
    private MessageType messageType = MessageType.IMUnknownReceived;

    public UnknownReceivedCell(@NotNull IMSdk.ImContext imContext, @NotNull BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);
    }

    @Override
    public void onBindNormal(CardSentV2Holder holder, MessageVo message) {
        super.onBindNormal(holder, message);
        // Hiding these controls reverses onBindMultipleSelect, so a holder reused from
        // multi-select mode shows no selection controls in normal mode.
        AppCompatImageButton button = holder.getViewBinding().button;
        ViewUtils.hide(button);
        IMChatSelectTransBoxView selectTransBox = holder.getViewBinding().selectTransBox;
        ViewUtils.hide(selectTransBox);
        ViewUtils.hide(holder.getViewBinding().divider);
        CardSentV2Holder cardSentV2Holder = holder;
        // Mask 1: the offset argument takes its default value
        endHaveCheckBoxTransitionX(0.0f, cardSentV2Holder.getViewBinding().imageView, cardSentV2Holder.getViewBinding().textView, holder.getViewBinding().relativeLayout);
    }

    @Override
    protected void resetHolder(@NotNull CardSentV2Holder holder) {
    }

    @Override
    protected void onPostBind(CardSentV2Holder holder, int position, MessageVo message) {
        super.onPostBind(holder, position, message);

        // Debounce window in milliseconds for taps on the checkbox button.
        final long clickDelay = 400L;

        {
            // The button does not toggle itself; it forwards the tap to selectTransBox, so both
            // views share the single toggle defined below.
            holder.getViewBinding().button.setOnClickListener(new View.OnClickListener() {

                // Starts at 0 for each new listener, and a new listener is set on every
                // onPostBind, so rebinding resets the debounce.
                long lastClickTime;

                @Override
                public void onClick(View v) {
                    if (clickDelay == 0) {
                        holder.getViewBinding().selectTransBox.performClick();
                    } else {
                        // Clicks within clickDelay ms of the previous one are ignored
                        long currentTime = SystemClock.elapsedRealtime();
                        if (currentTime - lastClickTime > clickDelay) {
                            holder.getViewBinding().selectTransBox.performClick();
                        }
                        // Set even when the tap was ignored, so rapid taps keep the window open:
                        // taps at 1000, 1300 and 1650 ms let only the first through, since each
                        // gap is under 400 ms from the tap before it.
                        lastClickTime = SystemClock.elapsedRealtime();
                    }
                }
            });
        }

        final long coverClickDelay = 400L;

        // Has its own lastClickTime, separate from the button's, so a forwarded tap must also pass
        // this listener's 400 ms check.
        holder.getViewBinding().selectTransBox.setOnClickListener(new View.OnClickListener() {

            long lastClickTime;

            @Override
            public void onClick(View v) {
                if (coverClickDelay == 0) {
                    View checkBox = holder.getViewBinding().button;
                    boolean z = false;
                    // Only an unselected message is selected, and only while the selection is not full
                    if (!checkBox.isSelected() && !IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) {
                        z = true;
                    }
                    // A selected checkbox is always cleared; an unselected one becomes selected
                    // only while SelectionState is not full.
                    if (checkBox.isSelected()) {
                        z = false;
                    }
                    checkBox.setSelected(z);
                    // The checkbox decides the shared selection: selected adds the message,
                    // otherwise it is removed, including when a tap is refused because the
                    // selection is full.
                    if (holder.getViewBinding().button.isSelected()) {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                    } else {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                    }
                } else {
                    long currentTime = SystemClock.elapsedRealtime();
                    // Same toggle as above, only when more than 400 ms have passed since this
                    // listener's previous tap.
                    if (currentTime - lastClickTime > coverClickDelay) {
                        View checkBox = holder.getViewBinding().button;
                        boolean z2 = false;
                        if (!checkBox.isSelected() && !IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) {
                            z2 = true;
                        }
                        if (checkBox.isSelected()) {
                            z2 = false;
                        }
                        checkBox.setSelected(z2);
                        if (holder.getViewBinding().button.isSelected()) {
                            IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                        } else {
                            IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                        }
                    }
                    // Recorded on every tap, accepted or not, so the next gap is measured from
                    // this tap.
                    lastClickTime = SystemClock.elapsedRealtime();
                }
            }
        });
    }

    @Override
    public void onPreBind(CardSentV2Holder holder, MessageVo message) {
        super.onPreBind(holder, message);
        // Colors are read from the theme instance on every bind, so a theme change shows on rows
        // as they are next bound.
        ThemeManager.Companion companion = ThemeManager.Companion;
        int cellBackgroundColor = companion.getInstance().getTheme().getCellBackgroundColor();
        holder.getViewBinding().easyLayout.setBackgroundColor(cellBackgroundColor);
        int nameTextColor = companion.getInstance().getTheme().getNameTextColor();
        holder.getViewBinding().unknownCell.getMBinding().titleText.setTextColor(nameTextColor);
        int timeTextColor = companion.getInstance().getTheme().getTimeTextColor();
        holder.getViewBinding().unknownCell.getMBinding().timeText.setTextColor(timeTextColor);
    }

    @Override
    public void onBind(CardSentV2Holder holder, int position, MessageVo message) {
        super.onBind(holder, position, message);
        if (message == null) {
            return;
        }
        // The embedded unknownCell draws with the base cell's style, chat config, context and
        // settings; the final argument is null.
        holder.getViewBinding().unknownCell.binding(message, getStyle(), getChatConfig(), getImContext(), getChatSettings(), null);
    }

    @Override
    public void onBind(CardSentV2Holder holder, int position, MessageVo message, List<? extends Object> payloads) {
        super.onBind(holder, position, message, payloads);
        // Payload updates go straight to unknownCell with no null check on the message, unlike the
        // three-argument onBind.
        holder.getViewBinding().unknownCell.onBind(position, message, payloads);
    }

    @Override
    protected CardSentV2Holder createHolder(Context context, ViewGroup parent, int viewType) {
        UnknownMessageItemBinding inflate = UnknownMessageItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CardSentV2Holder(inflate);
    }

    @Override
    public void bindStatusView(CardSentV2Holder holder, int position, boolean isSelfMessage, MessageVo message) {
        super.bindStatusView(holder, position, isSelfMessage, message);
        // Placed after the base call so the status image stays hidden whatever the base class set
        // on it.
        ViewUtils.hide(holder.getViewBinding().unknownCell.getMBinding().imMessageStatusImg);
    }

    @Override
    public void onBindMultipleSelect(CardSentV2Holder holder, MessageVo message) {
        super.onBindMultipleSelect(holder, message);
        IMChatSelectTransBoxView selectTransBox = holder.getViewBinding().selectTransBox;
        ViewUtils.show(selectTransBox);
        View divider = holder.getViewBinding().divider;
        ViewUtils.show(divider);
        AppCompatImageButton button = holder.getViewBinding().button;
        IMImageView imageView = holder.getViewBinding().imageView;
        AppCompatTextView appCompatTextView = holder.getViewBinding().textView;
        RelativeLayout relativeLayout = holder.getViewBinding().relativeLayout;
        // The base class arranges the button, image, text and layout for selection mode before the
        // button's checked state is set.
        applySelectionLayout(message, button, imageView, appCompatTextView, relativeLayout);
        // Read from SelectionState on each bind, so a recycled holder reflects this message's
        // selection and not the previous row's.
        button.setSelected(IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.containsMessage(message));
    }

    @Override
    public MessageType getImageLoader() {
        return this.messageType;
    }

}
