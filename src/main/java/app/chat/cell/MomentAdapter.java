/*
 * Cell for MessageType.IMMomentReceived rows built from MomentCellBinding: content is bound
 * through cellView, and a multi-select mode sits on top. The base class picks the mode.
 * onBindNormal hides the checkbox, the select cover and checkBoxView, while onBindMultipleSelect
 * shows the cover and checkBoxView, lays out the row through applySelectionLayout and restores the
 * check from the shared IMChatMessageMultipleSelectObserver.SelectionState. onPostBind attaches
 * fresh listeners: a checkbox tap is forwarded to the cover, whose listener flips the check and
 * adds or removes the message in that shared selection.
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
import app.chat.binding.MomentCellBinding;
import app.chat.res.IMSdk;
import app.common.ViewUtils;

import chat.ui.MessageType;

import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import im.viewholder.BaseMessageViewHolder;

import com.chad.library.adapter4.BaseQuickAdapter;

import java.util.List;

public final class MomentAdapter extends BaseMessageViewHolder<MomentHolder> {
    /**
     * Assigned only in the constructor; getImageLoader returns it.
     */
    private MessageType viewType;

    public MomentAdapter(IMSdk.ImContext imContext, BaseQuickAdapter.OnItemClickListener<MessageVo>
    onClickBlock) {
        super(imContext, onClickBlock);

        viewType = MessageType.IMMomentReceived;
    }

    @Override
    public void onBindNormal(MomentHolder holder, MessageVo message) {
        // super runs first, then all three selection views are hidden, so a holder recycled from
        // multi-select mode shows none of them.
        super.onBindNormal(holder, message);

        AppCompatImageButton appCompatImageButton = holder.getBinding().multiCheckBox;
        ViewUtils.gone(appCompatImageButton);
        IMChatSelectTransBoxView iMChatSelectTransBoxView = holder.getBinding().multiCheckCover;
        ViewUtils.gone(iMChatSelectTransBoxView);
        View view = holder.getBinding().checkBoxView;
        ViewUtils.gone(view);

        IMImageView messageUserAvatarImg = holder.getBinding().messageUserAvatarImg;
        AppCompatTextView messageUserNameTv = holder.getBinding().messageUserNameTv;
        RelativeLayout containerViewBox = holder.getBinding().imMessageReceiveContainerViewBox;
        // Passes 0.0f for the avatar, name and message container; this is the counterpart of the
        // applySelectionLayout call made in multi-select mode.
        endHaveCheckBoxTransitionX(0.0f, messageUserAvatarImg, messageUserNameTv, containerViewBox);
    }

    @Override
    protected void resetHolder(MomentHolder holder) {
    }

    @Override
    protected void onPostBind(MomentHolder holder, int position, MessageVo message) {
        super.onPostBind(holder, position, message);

        View appCompatImageButton = holder.getBinding().multiCheckBox;
        // New listeners are built on every bind, so the cover's listener captures the message
        // bound now, and each listener has its own 400 ms window.
        appCompatImageButton.setOnClickListener(new ThrottledClickListener(400L, holder));

        View chatSelectBox = holder.getBinding().multiCheckCover;
        // Checkbox taps reach this listener through performClick, so a checkbox tap must pass both
        // 400 ms throttles before the selection changes.
        chatSelectBox.setOnClickListener(new MultiSelectClickListener(400L, holder, message));
    }

    @Override
    public void onBind(MomentHolder holder, int position, MessageVo message) {
        super.onBind(holder, position, message);
        // super still runs for a null message; only the cellView bind is skipped.
        if (message == null) return;

        holder.getBinding().cellView.binding(message, getStyle(), getChatConfig(), getImContext(),
        getChatSettings(), null);
    }

    @Override
    public void onBind(MomentHolder holder, int position, MessageVo message,
    List<? extends Object> payloads) {
        super.onBind(holder, position, message, payloads);
        // Payload refresh goes straight to cellView, which decides what to update.
        holder.getBinding().cellView.onBind(position, message, payloads);
    }

    @Override
    protected MomentHolder createHolder(Context context, ViewGroup parent, int viewType) {
        MomentCellBinding binding =
        MomentCellBinding.inflate(LayoutInflater.from(context), parent, false);
        return new MomentHolder(binding);
    }

    @Override
    public void bindStatusView(MomentHolder holder, int position, boolean payloads,
    MessageVo message) {
        // The sending-status view is hidden after super returns, so it ends up gone whatever
        // visibility the base gave it.
        super.bindStatusView(holder, position, payloads, message);

        IMMessageSendingView iMMessageSendingView = holder.getBinding().cellView.getMBinding().imMessageStatusImg;
        ViewUtils.gone(iMMessageSendingView);
    }

    @Override
    public void onBindMultipleSelect(MomentHolder holder, MessageVo message) {
        super.onBindMultipleSelect(holder, message);

        IMChatSelectTransBoxView iMChatSelectTransBoxView = holder.getBinding().multiCheckCover;
        // Only the cover and checkBoxView are shown directly; multiCheckBox itself is handed to
        // applySelectionLayout below.
        ViewUtils.visible(iMChatSelectTransBoxView);
        View view = holder.getBinding().checkBoxView;
        ViewUtils.visible(view);

        AppCompatImageButton multiCheckBox = holder.getBinding().multiCheckBox;
        IMImageView messageUserAvatarImg = holder.getBinding().messageUserAvatarImg;
        AppCompatTextView messageUserNameTv = holder.getBinding().messageUserNameTv;
        RelativeLayout containerViewBox = holder.getBinding().imMessageReceiveContainerViewBox;
        this.applySelectionLayout(message, multiCheckBox, messageUserAvatarImg, messageUserNameTv, containerViewBox);
        // The check comes from the shared selection, not from the view's last state, so a recycled
        // holder shows whether this message is selected.
        holder.getBinding().multiCheckBox.setSelected(IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.containsMessage(message));
    }

    @Override
    public MessageType getImageLoader() {
        // Returns the MessageType fixed in the constructor.
        return viewType;
    }

    // Toggles the message's selection, ignoring clicks within delayMillis of the previous one.
    public final class MultiSelectClickListener implements View.OnClickListener {
        /**
         * Starts at 0, so the first click passes the time check once elapsedRealtime exceeds
         * delayMillis.
         */
        private long lastClickTime;

        final MomentHolder holder;
        final MessageVo message;
        /**
         * A value of 0 turns the throttle off: every click toggles, and lastClickTime is left
         * untouched.
         */
        final long delayMillis;

        public MultiSelectClickListener(long delayMillis, MomentHolder holder, MessageVo message) {
            this.delayMillis = delayMillis;
            this.holder = holder;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            if (delayMillis == 0L) {
                View checkBox = holder.getBinding().multiCheckBox;
                // Clears the check if it was set; otherwise sets it only when isSelectionFull() is
                // false. Example: unchecked with a full selection gives !(false || true || false)
                // = false, so the box stays unchecked and removeMessage runs.
                checkBox.setSelected(!(checkBox.isSelected() || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull() || checkBox.isSelected()));
                boolean selected = holder.getBinding().multiCheckBox.isSelected();
                // The message is added or removed to match the check's new state, which keeps
                // SelectionState in step with the box.
                if (selected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                }
                return;
            }
            long now = SystemClock.elapsedRealtime();
            // The comparison is strictly greater: with delayMillis 400, a click exactly 400 ms
            // after the previous one is ignored.
            if (now - lastClickTime > delayMillis) {
                View checkBox = holder.getBinding().multiCheckBox;
                // Same toggle rule as the zero-delay branch above.
                checkBox.setSelected(!(checkBox.isSelected() || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull() || checkBox.isSelected()));
                boolean selected = holder.getBinding().multiCheckBox.isSelected();
                if (selected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                }
            }
            // Updated after ignored clicks too, so a burst keeps pushing the window out. After an
            // accepted click at 1000 ms, clicks at 1300 and 1650 are both ignored, because each
            // gap is measured from the previous click.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }


    // Forwards clicks to the select cover, ignoring clicks within delayMillis of the previous one.
    public final class ThrottledClickListener implements View.OnClickListener {
        /**
         * Time of the last click, accepted or not, in elapsedRealtime milliseconds.
         */
        private long lastClickTime;

        final long delayMillis;
        private final MomentHolder holder;

        public ThrottledClickListener(long delayMillis, MomentHolder holder) {
            this.delayMillis = delayMillis;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (delayMillis == 0L) {
                // performClick runs the cover's MultiSelectClickListener, which applies its own
                // throttle and does the toggling.
                holder.getBinding().multiCheckCover.performClick();
                return;
            }
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime > delayMillis) {
                holder.getBinding().multiCheckCover.performClick();
            }
            // As in MultiSelectClickListener, ignored clicks also restart the window.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }


}
