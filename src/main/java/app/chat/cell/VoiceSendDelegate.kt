package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.binding.VoiceMessageBinding2
import com.chad.library.adapter4.BaseQuickAdapter
import app.chat.MessageVo
import com.im.sdk.view.ChatView.SeekBarListener
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import im.viewholder.BaseMessageViewHolder
import common.hide
import common.show
import chat.ui.MessageType
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.drawable2.ThemeManager

/**
 * VoiceSendDelegate renders a sent voice message.
 *
 * It inflates the VoiceMessageBinding2 layout, binds the message to the voice cell, applies theme colours and handles multiple-selection behavior.
 *
 * @property voiceListener Listener handed to the voice cell when it is bound.
 */
class VoiceSendDelegate(
    imContext: IMSdk.ImContext,
    private var voiceListener: SeekBarListener?,
    onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>
) : BaseMessageViewHolder<SystemCellHolder>(imContext, onClickBlock) {

    /**
     * Returns the message type this delegate handles, always IMVoiceSend.
     */
    override val imageLoader: MessageType get() {
        return messageType
    }

    private var messageType: MessageType = MessageType.IMVoiceSend

    /**
     * Hides the multiple-selection views and lays out the row for normal mode.
     */
    override fun onBindNormal(holder: SystemCellHolder, message: MessageVo) {
        super.onBindNormal(holder, message)

        // Both selection views are hidden in normal mode; the cover would otherwise keep taking
        // taps meant for the message.
        holder.viewBinding.multiCheckBox.hide()
        holder.viewBinding.multiCheckCover.hide()

        val pictureView = holder.viewBinding.messageUserAvatarImg
        val amountText = holder.viewBinding.messageUserNameTv
        val relativeLayout = holder.viewBinding.imMessageReceiveContainerViewBox

        endHaveCheckBoxTransitionX(
            avatarView = pictureView,
            nameView = amountText,
            messageReceiveContainerViewBox = relativeLayout
        )
    }

    override fun resetHolder(holder: SystemCellHolder) {
        // Nothing to reset for this cell.
    }

    /**
     * Sets the debounced multiple-selection click listeners.
     *
     * @param holder The view holder containing references to the UI binding.
     * @param position The position of the item in the adapter.
     * @param message The MessageVo data to display.
     */
    override fun onPostBind(holder: SystemCellHolder, position: Int, message: MessageVo?) {
        super.onPostBind(holder, position, message)

        // The check box only forwards to the cover, so selection logic lives in one listener and
        // both views share it. New listeners are created on each bind, which also resets their
        // debounce timers.
        holder.viewBinding.multiCheckBox.setOnClickListener(
            CoverForwardClickListener(400L, holder)
        )

        // Captures the nullable message of this bind; a null message is passed straight to
        // addMessage or removeMessage.
        holder.viewBinding.multiCheckCover.setOnClickListener(
            VoiceSelectClickListener(400L, holder, message)
        )
    }

    /**
     * Applies the current theme's colours and voice icon to the cell.
     *
     * @param holder The view holder containing references to the UI binding.
     * @param message The message to display.
     */
    override fun onPreBind(holder: SystemCellHolder, message: MessageVo?) {
        super.onPreBind(holder, message)

        with(holder.viewBinding.cellView.mBinding) {
            voiceTextView.setTextColor(ThemeManager.getInstance().theme.textColor)

            holder.viewBinding.easyLayout.setBackgroundColor(
                ThemeManager.getInstance().theme.backgroundColor
            )

            // A theme without a placeholder drawable falls back to the default voice icon, so a
            // recycled cell never keeps the previous theme's icon.
            val drawable = ThemeManager.getInstance().theme.placeholderDrawable
            if (drawable != null) {
                voiceIconImg.setImageDrawable(drawable)
            } else {
                voiceIconImg.setImageResource(DrawableIds.voiceIconDefault)
            }
        }
    }

    /**
     * Binds the message content to the voice cell view.
     */
    override fun onBind(
        holder: SystemCellHolder,
        position: Int,
        message: MessageVo?
    ) {
        super.onBind(holder, position, message)

        // The payload-free bind needs a message; with null the cell keeps whatever it showed
        // before.
        val msg = message ?: return

        holder.viewBinding.cellView.binding(
            position,
            msg,
            style,
            chatConfig,
            imContext,
            chatSettings,
            null,
            voiceListener
        )
    }

    /**
     * Binds incremental update payloads to the voice cell view.
     */
    override fun onBind(
        holder: SystemCellHolder,
        position: Int,
        message: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, message, payloads)
        // Unlike the full bind, payload updates pass a possibly null message straight to the cell
        // view.
        holder.viewBinding.cellView.onBind(position, message, payloads)
    }

    override fun createHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SystemCellHolder {

        val binding = VoiceMessageBinding2.inflate(
            LayoutInflater.from(context), parent, false
        )

        return SystemCellHolder(binding)
    }

    /**
     * Shows the send status indicator and the failed state of the message.
     */
    override fun bindStatusView(
        holder: SystemCellHolder,
        position: Int,
        isSelf: Boolean,
        message: MessageVo
    ) {
        super.bindStatusView(holder, position, isSelf, message)

        holder.viewBinding.cellView.mBinding.imMessageStatusImg.show()
        holder.viewBinding.cellView.mBinding.imMessageStatusImg.showMessageStatus(position, isSelf)

        // Applied on each status bind, so a recycled cell reflects the current message's failure
        // flag.
        holder.viewBinding.cellView.setMessageIsSendFailed(message.isSendFailure)
    }

    /**
     * Applies selection layout when multiple-selection mode is active.
     */
    override fun onBindMultipleSelect(holder: SystemCellHolder, message: MessageVo) {
        super.onBindMultipleSelect(holder, message)

        // Only the cover is shown here; the check box visibility is left to applySelectionLayout.
        holder.viewBinding.multiCheckCover.show()

        val actionButton = holder.viewBinding.multiCheckBox
        val pictureView = holder.viewBinding.messageUserAvatarImg
        val amountText = holder.viewBinding.messageUserNameTv
        val relativeLayout = holder.viewBinding.imMessageReceiveContainerViewBox

        applySelectionLayout(
            message,
            actionButton,
            pictureView,
            amountText,
            relativeLayout
        )

        // Restores the check state from the shared selection, since recycled holders may still
        // show the state of another message.
        holder.viewBinding.multiCheckBox.isSelected =
            IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(message)
    }

    /**
     * A debounced click handler that forwards clicks on the check box to the select cover.
     *
     * @property debounceDelay The debounce interval in milliseconds.
     * @property holder The view holder with access to UI references.
     */
    private class CoverForwardClickListener(
        private val debounceDelay: Long,
        private val holder: SystemCellHolder
    ) : View.OnClickListener {

        private var lastClickTime = 0L

        override fun onClick(view: View) {
            if (debounceDelay == 0L) {
                // No debounce is applied, forward the click to the cover
                holder.viewBinding.multiCheckCover.performClick()
            } else {
                val currentTime = SystemClock.elapsedRealtime()
                // The check is strict, so a second click exactly 400 ms after the first is still
                // dropped; with a first click at time 0 only clicks after 400 pass.
                if (currentTime - lastClickTime > debounceDelay) {
                    // The delay has passed since the last click, forward the click to the cover
                    holder.viewBinding.multiCheckCover.performClick()
                }
                // Updated on every click, dropped ones included, so steady tapping faster than the
                // delay keeps extending the quiet window and forwards nothing after the first tap.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * A debounced listener that toggles selection for voice messages.
     *
     * @property debounceDelay The debounce interval in milliseconds.
     * @property holder The view holder with UI references.
     * @property message The message being selected.
     */
    private class VoiceSelectClickListener(
        private val debounceDelay: Long,
        private val holder: SystemCellHolder,
        private val message: MessageVo?,
    ) : View.OnClickListener {

        private var lastClickTime = 0L

        override fun onClick(view: View) {
            if (debounceDelay == 0L) {
                // No debounce is applied; select only if not selected and the selection is not full
                holder.viewBinding.multiCheckBox.isSelected = !holder.viewBinding.multiCheckBox.isSelected &&
                    !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull()
                // Reads back the flag just written, so the selection store always mirrors the
                // check box after a click.
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(message)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(message)
                }
            } else {
                val currentTime = SystemClock.elapsedRealtime()
                // Same strict window as the cover forwarder: with lastClickTime 1000 and delay
                // 400, a click at 1400 is ignored and one at 1401 toggles.
                if (currentTime - lastClickTime > debounceDelay) {
                    // The delay has passed since the last click, toggle the selection
                    holder.viewBinding.multiCheckBox.isSelected = !holder.viewBinding.multiCheckBox.isSelected &&
                        !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull()
                    if (holder.viewBinding.multiCheckBox.isSelected) {
                        IMChatMessageMultipleSelectObserver.SelectionState.addMessage(message)
                    } else {
                        IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(message)
                    }
                }
                // Reset even for ignored clicks, so the window runs from the latest tap, not the
                // last accepted one.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
}
