/*
 * Cell for MessageType.IMVoiceReceived rows built from VoiceMessageDetailBinding. onPreBind styles
 * the voice text, the easyLayout background and the voice icon from ThemeManager's current theme.
 * The full bind then hands the position, the message and the constructor's SeekBarListener to
 * cellView. Multi-select follows the base's two modes: onBindNormal hides the checkbox views, and
 * onBindMultipleSelect shows them and restores the check from
 * IMChatMessageMultipleSelectObserver.SelectionState. Listeners attached in onPostBind route
 * checkbox taps to the cover, whose listener flips the message in that shared selection.
 */
package app.chat.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.chat.MessageVo;
import app.chat.binding.VoiceMessageDetailBinding;
import app.chat.res.DrawableIds;
import app.chat.res.IMSdk;
import app.drawable2.ThemeManager;
import app.common.ViewUtils;

import chat.ui.MessageType;

import com.im.sdk.view.ChatView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import im.viewholder.BaseMessageViewHolder;

import com.chad.library.adapter4.BaseQuickAdapter;

import java.util.List;

public final class VoiceReceivedAdapter extends BaseMessageViewHolder<VoiceReceivedHolder> {
    /**
     * Passed to cellView.binding on every full bind; set only in the constructor.
     */
    private ChatView.SeekBarListener messageListener;

    private MessageType viewType;

    public VoiceReceivedAdapter(IMSdk.ImContext imContext, ChatView.SeekBarListener messageListener, BaseQuickAdapter.OnItemClickListener<MessageVo> onClickBlock) {
        super(imContext, onClickBlock);

        this.messageListener = messageListener;

        // Fixed here and returned by getImageLoader.
        viewType = MessageType.IMVoiceReceived;
    }

    @Override
    public void onBindNormal(VoiceReceivedHolder holder, MessageVo message) {
        // After super, all three selection views are hidden, so a holder reused from multi-select
        // mode shows no checkbox.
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
        // Uses 0.0f for avatar, name and container, mirroring the applySelectionLayout call in
        // onBindMultipleSelect.
        endHaveCheckBoxTransitionX(0.0f, messageUserAvatarImg, messageUserNameTv, containerViewBox);
    }

    @Override
    protected void resetHolder(VoiceReceivedHolder holder) {
    }

    @Override
    protected void onPostBind(VoiceReceivedHolder holder, int position, MessageVo message) {
        super.onPostBind(holder, position, message);

        View appCompatImageButton = holder.getBinding().multiCheckBox;
        // Fresh listeners on each bind keep the captured message current for this holder, and each
        // listener throttles independently at 400 ms.
        appCompatImageButton.setOnClickListener(new ThrottledClickListener(400L, holder));

        View chatSelectBox = holder.getBinding().multiCheckCover;
        // The checkbox listener forwards here with performClick, so a checkbox tap is throttled
        // twice before the toggle.
        chatSelectBox.setOnClickListener(new MultiSelectClickListener(400L, holder, message));
    }

    @Override
    public void onPreBind(VoiceReceivedHolder holder, MessageVo message) {
        super.onPreBind(holder, message);

        // Theme colors are applied on every pre-bind, so a recycled holder takes the current theme
        // instead of whatever it was last given.
        TextView textView = holder.getBinding().cellView.getMBinding().voiceTextView;
        ThemeManager.Companion themeHolder = ThemeManager.Companion;

        // Text color, the easyLayout background and the icon all come from the theme returned by
        // ThemeManager.Companion.getInstance().
        textView.setTextColor(themeHolder.getInstance().getTheme().getReceivedVoiceTextColor());
        int backgroundColor = themeHolder.getInstance().getTheme().getReceivedVoiceBackgroundColor();
        holder.getBinding().easyLayout.setBackgroundColor(backgroundColor);
        Drawable voiceIcon = themeHolder.getInstance().getTheme().getReceivedVoiceIcon();
        // One branch or the other sets the image every time, so a recycled view never keeps a
        // previous row's icon.
        if (voiceIcon != null) {
            holder.getBinding().cellView.getMBinding().voiceIconImg.setImageDrawable(voiceIcon);
        } else {
            // No themed icon: fall back to the bundled one
            holder.getBinding().cellView.getMBinding().voiceIconImg.setImageResource(DrawableIds.defaultVoiceIcon);
        }
    }

    @Override
    public void onBind(VoiceReceivedHolder holder, int position, MessageVo message) {
        super.onBind(holder, position, message);
        // super still runs for a null message; only the cellView bind is skipped.
        if (message == null) return;

        // Unlike the text cells, this bind also passes the position and messageListener to
        // cellView.
        holder.getBinding().cellView.binding(position, message, getStyle(), getChatConfig(),
        getImContext(), getChatSettings(), null, messageListener);
    }

    @Override
    public void onBind(VoiceReceivedHolder holder, int position, MessageVo message,
    List<? extends Object> payloads) {
        super.onBind(holder, position, message, payloads);
        // Payload refresh is left to cellView, which chooses what to redraw.
        holder.getBinding().cellView.onBind(position, message, payloads);
    }

    @Override
    protected VoiceReceivedHolder createHolder(Context context, ViewGroup parent, int
    viewType) {
        VoiceMessageDetailBinding binding =
        VoiceMessageDetailBinding.inflate(LayoutInflater.from(context), parent, false);
        return new VoiceReceivedHolder(binding);
    }

    @Override
    public void bindStatusView(VoiceReceivedHolder holder, int position, boolean payloads,
    MessageVo message) {
        // Hidden after super so the sending-status view ends up gone regardless of what the base
        // set.
        super.bindStatusView(holder, position, payloads, message);

        IMMessageSendingView iMMessageSendingView = holder.getBinding().cellView.getMBinding().imMessageStatusImg;
        ViewUtils.gone(iMMessageSendingView);
    }

    @Override
    public void onBindMultipleSelect(VoiceReceivedHolder holder, MessageVo message) {
        super.onBindMultipleSelect(holder, message);

        IMChatSelectTransBoxView iMChatSelectTransBoxView = holder.getBinding().multiCheckCover;
        // The cover and checkBoxView are shown here; multiCheckBox's placement is left to
        // applySelectionLayout below.
        ViewUtils.visible(iMChatSelectTransBoxView);
        View view = holder.getBinding().checkBoxView;
        ViewUtils.visible(view);

        AppCompatImageButton multiCheckBox = holder.getBinding().multiCheckBox;
        IMImageView messageUserAvatarImg = holder.getBinding().messageUserAvatarImg;
        AppCompatTextView messageUserNameTv = holder.getBinding().messageUserNameTv;
        RelativeLayout containerViewBox = holder.getBinding().imMessageReceiveContainerViewBox;
        this.applySelectionLayout(message, multiCheckBox, messageUserAvatarImg, messageUserNameTv, containerViewBox);
        // Reading the check from SelectionState rather than the view keeps recycled holders from
        // showing another message's check.
        holder.getBinding().multiCheckBox.setSelected(IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.containsMessage(message));
    }

    @Override
    public MessageType getImageLoader() {
        // Returns the MessageType set in the constructor.
        return viewType;
    }


    // Toggles the message's selection, ignoring clicks within delayMillis of the previous one.
    public final class MultiSelectClickListener implements View.OnClickListener {
        /**
         * Zero until the first click, which then passes as long as elapsedRealtime is above
         * delayMillis.
         */
        private long lastClickTime;
        final VoiceReceivedHolder holder;
        final MessageVo message;
        /**
         * With 0 there is no throttle: each click toggles, and lastClickTime is never set.
         */
        final long delayMillis;

        public MultiSelectClickListener(long delayMillis, VoiceReceivedHolder holder, MessageVo message) {
            this.delayMillis = delayMillis;
            this.holder = holder;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            if (delayMillis == 0L) {
                View checkBox = holder.getBinding().multiCheckBox;
                // A checked box is cleared; an unchecked one becomes checked only if
                // isSelectionFull() is false. Example: unchecked and not full gives !(false ||
                // false || false) = true, so addMessage runs.
                checkBox.setSelected(!(checkBox.isSelected() || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull() || checkBox.isSelected()));
                boolean selected = holder.getBinding().multiCheckBox.isSelected();
                // The shared selection follows the new check state: added when checked, removed
                // when not.
                if (selected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                }
                return;
            }
            long now = SystemClock.elapsedRealtime();
            // A gap equal to delayMillis does not pass; with 400, the next click must come at
            // least 401 ms later.
            if (now - lastClickTime > delayMillis) {
                View checkBox = holder.getBinding().multiCheckBox;
                // Same toggle rule as the zero-delay branch.
                checkBox.setSelected(!(checkBox.isSelected() || IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull() || checkBox.isSelected()));
                boolean selected = holder.getBinding().multiCheckBox.isSelected();
                if (selected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(message);
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(message);
                }
            }
            // Set even when the click was ignored, so repeated fast taps stay ignored until a 400
            // ms pause.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }


    // Forwards clicks to the select cover, ignoring clicks within delayMillis of the previous one.
    public final class ThrottledClickListener implements View.OnClickListener {
        /**
         * Last click time in elapsedRealtime milliseconds, recorded whether or not the click was
         * accepted.
         */
        private long lastClickTime;

        final long delayMillis;
        private final VoiceReceivedHolder holder;

        public ThrottledClickListener(long delayMillis, VoiceReceivedHolder holder) {
            this.delayMillis = delayMillis;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (delayMillis == 0L) {
                // The cover's MultiSelectClickListener then runs, with its own throttle, and does
                // the actual toggle.
                holder.getBinding().multiCheckCover.performClick();
                return;
            }
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime > delayMillis) {
                holder.getBinding().multiCheckCover.performClick();
            }
            // Ignored clicks also restart the window, matching MultiSelectClickListener.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }

}
