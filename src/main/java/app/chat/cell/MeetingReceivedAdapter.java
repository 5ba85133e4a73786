/*
 * Renders received meeting messages, type IMMeetingReceived, with a multiple-select mode on top of
 * the shared cellView. onBindNormal hides actionButton, selectBox and highlight.
 * onBindMultipleSelect shows selectBox and highlight and sets actionButton's selected flag from
 * the shared SelectionState. onPostBind wires the taps: a tap on actionButton is forwarded to
 * selectBox, whose listener flips actionButton's selected flag and adds or removes the message in
 * SelectionState, which keeps the flag and that shared set in step. onPreBind paints text and
 * backgrounds from the current theme.
 */
package app.chat.cell;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.MessageVo;
import im.viewholder.BaseMessageViewHolder;
import app.chat.binding.MeetingMessageBinding;
import com.chad.library.adapter4.BaseQuickAdapter;
import app.chat.res.IMSdk;
import app.drawable2.DrawableFactory;
import app.drawable2.ThemeManager;
import app.common.ViewUtils;
import chat.ui.MessageType;
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver;

import java.util.List;

public final class MeetingReceivedAdapter extends BaseMessageViewHolder<MeetingReceivedHolder> {

    /**
     * This is the value getImageLoader returns; it is assigned only here.
     */
    private MessageType messageType = MessageType.IMMeetingReceived;

    public MeetingReceivedAdapter(@NonNull IMSdk.ImContext imContext, @NonNull BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);
    }

    @Override
    public void onBindNormal(@NonNull MeetingReceivedHolder holder, @NonNull MessageVo message) {
        super.onBindNormal(holder, message);
        // Normal mode hides every selection view, then resets image, text and bubbleLayout through
        // endHaveCheckBoxTransitionX with an offset of zero.
        ViewUtils.hide(holder.getBinding().actionButton);
        ViewUtils.hide(holder.getBinding().selectBox);
        ViewUtils.hide(holder.getBinding().highlight);
        // mask 1: the offset argument takes its default value
        endHaveCheckBoxTransitionX(0.0f, holder.getBinding().image, holder.getBinding().text, holder.getBinding().bubbleLayout);
    }

    @Override
    protected void resetHolder(@NonNull MeetingReceivedHolder holder) {

    }

    @Override
    protected void onPostBind(@NonNull MeetingReceivedHolder holder, int pos, @Nullable MessageVo message) {
        super.onPostBind(holder, pos, message);
        // New listeners are built on each bind, so each one holds this bind's holder and message
        // and starts with lastClickTime at 0. Both use a 400 ms debounce.
        holder.getBinding().actionButton.setOnClickListener(new CheckBoxClick(400, holder));
        holder.getBinding().selectBox.setOnClickListener(new CheckBoxToggle(400, holder, message));
    }

    @Override
    public void onPreBind(@NonNull MeetingReceivedHolder holder, @Nullable MessageVo message) {
        super.onPreBind(holder, message);
        // Colors are read from ThemeManager on each call rather than cached, so a rebound holder
        // shows the theme that is current at that moment.
        int primaryTextColor = ThemeManager.getInstance().getTheme().getPrimaryTextColor();
        holder.getBinding().cellView.getMBinding().statusText.setTextColor(primaryTextColor);
        int secondaryTextColor = ThemeManager.getInstance().getTheme().getSecondaryTextColor();
        holder.getBinding().cellView.getMBinding().timeText.setTextColor(secondaryTextColor);
        int bubbleColor = ThemeManager.getInstance().getTheme().getBubbleColor();
        // The inner content gets a rounded solid drawable in the bubble color, while the outer
        // contentLayout gets a flat background color.
        GradientDrawable d = DrawableFactory.instance.buildSolidRadiusColor(bubbleColor);
        holder.getBinding().cellView.getMBinding().contentLayout.setBackground(d);
        int backgroundColor = ThemeManager.getInstance().getTheme().getBackgroundColor();
        holder.getBinding().contentLayout.setBackgroundColor(backgroundColor);
    }

    @Override
    public void onBind(@NonNull MeetingReceivedHolder holder, int pos, @Nullable MessageVo message) {
        super.onBind(holder, pos, message);
        // When the message is null, the cell is not rebound after the base bind.
        if (message == null) {
            return;
        }
        holder.getBinding().cellView.binding(message, getStyle(), getChatConfig(), getImContext(), getChatSettings(), null);
    }

    @Override
    public void onBind(@NonNull MeetingReceivedHolder holder, int pos, @Nullable MessageVo message, @NonNull List<? extends Object> payloads) {
        super.onBind(holder, pos, message, payloads);
        holder.getBinding().cellView.onBind(pos, message, payloads);
    }

    @NonNull
    @Override
    protected MeetingReceivedHolder createHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToParent stays false because RecyclerView attaches the item view itself.
        MeetingMessageBinding meetingMessageBinding = MeetingMessageBinding.inflateWithParent(layoutInflater, viewGroup, false);
        return new MeetingReceivedHolder(meetingMessageBinding);
    }

    @Override
    public void bindStatusView(@NonNull MeetingReceivedHolder holder, int pos, boolean isList, @NonNull MessageVo message) {
        super.bindStatusView(holder, pos, isList, message);
        // This hide runs after super, so the status image stays hidden whatever the base class did
        // with it.
        ViewUtils.hide(holder.getBinding().cellView.getMBinding().imMessageStatusImg);
    }

    @Override
    public void onBindMultipleSelect(@NonNull MeetingReceivedHolder holder, @NonNull MessageVo message) {
        super.onBindMultipleSelect(holder, message);
        ViewUtils.show(holder.getBinding().selectBox);
        ViewUtils.show(holder.getBinding().highlight);
        applySelectionLayout(message, holder.getBinding().actionButton, holder.getBinding().image, holder.getBinding().text, holder.getBinding().bubbleLayout);
        // Holders are recycled, so the selected flag is read from SelectionState on every bind
        // instead of being taken from the view's previous state.
        holder.getBinding().actionButton.setSelected(IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.containsMessage(message));
    }

    @NonNull
    @Override
    public MessageType getImageLoader() {
        return messageType;
    }

    // Debounced click on the check box that forwards to the select cover
    private static final class CheckBoxClick implements View.OnClickListener {
        /**
         * This is the time of the last tap, whether it acted or not; it is 0 until the first tap.
         */
        private long lastClickTime;
        private final long debounceMillis;
        private final MeetingReceivedHolder holder;

        public CheckBoxClick(long debounceMillis, MeetingReceivedHolder holder) {
            this.debounceMillis = debounceMillis;
            this.holder = holder;
        }

        @Override
        public void onClick(@NonNull View v) {
            // A debounce of 0 turns throttling off, and no time is recorded.
            if (debounceMillis == 0) {
                // performClick runs selectBox's CheckBoxToggle, so a forwarded tap also has to
                // pass that listener's own debounce.
                holder.getBinding().selectBox.performClick();
            } else {
                // A tap acts only if more than debounceMillis has passed since the previous tap.
                // With 400 ms, taps at 1000, 1300 and 1600 ms act only once, at 1000: 1300−1000
                // and 1600−1300 are both 300, which is not above 400.
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                    holder.getBinding().selectBox.performClick();
                }
                // The time is stored even for ignored taps, so steady rapid tapping keeps pushing
                // the window forward.
                lastClickTime = SystemClock.elapsedRealtime();
            }
        }
    }

    // Debounced toggle of the message's selection state
    private static final class CheckBoxToggle implements View.OnClickListener {
        private long lastClickTime;
        private final long debounceMillis;
        private final MeetingReceivedHolder holder;
        /**
         * This is the message captured at bind time; it is what gets added to or removed from
         * SelectionState.
         */
        private final MessageVo message;

        public CheckBoxToggle(long debounceMillis, MeetingReceivedHolder holder, MessageVo message) {
            this.debounceMillis = debounceMillis;
            this.holder = holder;
            this.message = message;
        }

        @Override
        public void onClick(@NonNull View v) {
            if (debounceMillis == 0) {
                View view = holder.getBinding().actionButton;
                // The new flag is true only if the button was unselected and the selection is not
                // full. Unselected and not full gives true and addMessage; selected gives false
                // and removeMessage; unselected and full stays false and calls removeMessage, so
                // this path never adds to a full selection.
                view.setSelected(!((view.isSelected() || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) || view.isSelected()));
                if (holder.getBinding().actionButton.isSelected()) {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                }
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                    View view = holder.getBinding().actionButton;
                    view.setSelected(!((view.isSelected() || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull()) || view.isSelected()));
                    if (holder.getBinding().actionButton.isSelected()) {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                    } else {
                        IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                    }
                }
                // The timestamp is updated on every tap, including ones inside the window.
                lastClickTime = SystemClock.elapsedRealtime();
            }
        }
    }
}
