/*
 * Renders a sent moment message as a chat row and drives its multiple-selection mode. The base
 * holder calls the bind hooks: onBind hands the message to the cell view, while onBindNormal and
 * onBindMultipleSelect hide or show the selection views and pass the avatar, name and container to
 * the base layout helpers. bindStatusView shows the send status. onPostBind attaches fresh click
 * listeners to the check box and the cover, and a tap on the check box is forwarded to the cover,
 * so selection changes run in one place. The selected set lives in
 * IMChatMessageMultipleSelectObserver.SelectionState, shared across rows, and the check box
 * mirrors it.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.binding.MomentCellBinding2
import com.chad.library.adapter4.BaseQuickAdapter
import app.chat.MessageVo
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import im.viewholder.BaseMessageViewHolder
import common.hide
import common.show
import chat.ui.MessageType
import app.chat.res.IMSdk

class MomentSendDelegate(
    imContext: IMSdk.ImContext,
    onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>
) : BaseMessageViewHolder<MomentSendViewHolder>(imContext, onClickBlock) {

    /**
     * Reports the value held in messageType, which this class only sets once, to IMMomentSend.
     */
    override val imageLoader: MessageType get() {
        return messageType
    }

    private var messageType: MessageType = MessageType.IMMomentSend

    /**
     * Hides the multiple-selection views and lays out the row for normal mode.
     */
    override fun onBindNormal(
        holder: MomentSendViewHolder,
        message: MessageVo
    ) {
        super.onBindNormal(holder, message)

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

    override fun resetHolder(holder: MomentSendViewHolder) {
        // Nothing to reset for this cell.
    }

    /**
     * Sets the debounced multiple-selection click listeners.
     */
    override fun onPostBind(
        holder: MomentSendViewHolder, position: Int,
        message: MessageVo?
    ) {
        super.onPostBind(holder, position, message)

        // A new listener pair is built on every bind, capturing the current message, so each bind
        // also resets both debounce clocks to 0; 400 ms is the debounce window.
        holder.viewBinding.multiCheckBox.setOnClickListener(
            MomentCoverForwardClickListener(400L, holder)
        )

        holder.viewBinding.multiCheckCover.setOnClickListener(
            MomentSelectClickListener(400L, holder, message)
        )
    }

    /**
     * Binds the message content to the moment cell view.
     */
    override fun onBind(holder: MomentSendViewHolder, position: Int, message: MessageVo?) {
        super.onBind(holder, position, message)

        // A null message still goes through the base bind but skips the cell view binding.
        val msg = message ?: return

        holder.viewBinding.cellView.binding(
            msg,
            style,
            chatConfig,
            imContext,
            chatSettings,
            null
        )
    }

    override fun onBind(
        holder: MomentSendViewHolder,
        position: Int,
        message: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, message, payloads)
        // Payload updates are handed to the cell view with the same position and message, instead
        // of the full binding call above.
        holder.viewBinding.cellView.onBind(position, message, payloads)
    }

    override fun createHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): MomentSendViewHolder {

        // Inflated without attaching to parent, because the RecyclerView attaches item views
        // itself.
        val binding = MomentCellBinding2.inflateWithAttach(
            LayoutInflater.from(context), parent, false
        )

        return MomentSendViewHolder(binding)
    }

    /**
     * Shows the send status indicator of the message.
     */
    override fun bindStatusView(
        holder: MomentSendViewHolder,
        position: Int,
        isSelf: Boolean,
        message: MessageVo
    ) {
        super.bindStatusView(holder, position, isSelf, message)

        holder.viewBinding.cellView.mBinding.imMessageStatusImg.show()
        holder.viewBinding.cellView.mBinding.imMessageStatusImg.showMessageStatus(position, isSelf)
    }

    /**
     * Applies selection layout when multiple-selection mode is active.
     */
    override fun onBindMultipleSelect(holder: MomentSendViewHolder, message: MessageVo) {
        super.onBindMultipleSelect(holder, message)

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

        // Read back from the shared selection state on every bind, so a recycled holder shows the
        // selection of its new message rather than the one it showed before.
        holder.viewBinding.multiCheckBox.isSelected =
            IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(message)
    }

    /**
     * Forwards a check-box tap to the cover via performClick, so the cover's listener does the
     * selection; the forwarded click also passes through that listener's own debounce.
     */
    private class MomentCoverForwardClickListener(
        private val debounceDelay: Long,
        private val holder: MomentSendViewHolder
    ) : View.OnClickListener {

        private var lastClickTime = 0L

        override fun onClick(view: View) {
            if (debounceDelay == 0L) {
                // No debounce is applied, forward the click to the cover
                holder.viewBinding.multiCheckCover.performClick()
            } else {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime > debounceDelay) {
                    // The delay has passed since the last click, forward the click to the cover
                    holder.viewBinding.multiCheckCover.performClick()
                }
                // Updated on every click, even ignored ones: with a 400 ms delay, taps at 1000,
                // 1300 and 1600 ms trigger only the first, because each gap is 300 ms. Since
                // lastClickTime starts at 0, the first tap passes once the device has been up
                // longer than the delay.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Toggles this row's check box and mirrors the change into the shared selection state for the
     * message captured at bind time, which may be null.
     */
    private class MomentSelectClickListener(
        private val debounceDelay: Long,
        private val holder: MomentSendViewHolder,
        private val message: MessageVo?,
    ) : View.OnClickListener {

        private var lastClickTime = 0L

        override fun onClick(view: View) {
            if (debounceDelay == 0L) {
                // No debounce is applied; select only if not selected and the selection is not full
                holder.viewBinding.multiCheckBox.isSelected = !holder.viewBinding.multiCheckBox.isSelected &&
                    !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull()
                // The new state is true only when the row was unselected and the selection has
                // room. Unselected and not full gives true and adds the message; selected gives
                // false and removes it; unselected with a full selection stays false and takes the
                // remove branch.
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(message)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(message)
                }
            } else {
                val currentTime = SystemClock.elapsedRealtime()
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
                // Same rule as the forward listener: the clock resets on every tap, so only a tap
                // more than 400 ms after the previous tap toggles the selection.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
}
