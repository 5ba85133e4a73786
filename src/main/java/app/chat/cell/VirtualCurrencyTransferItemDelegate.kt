/*
 * Shows a virtual currency transfer message as a chat row, inflating its own layout into a
 * GenericMessageHolder. The bind hooks run in the base holder's order: cell view binding, status
 * image, and then either the normal layout or the multi-select layout. Whether a row is selected
 * is read from and written to the shared IMChatMessageMultipleSelectObserver.SelectionState. The
 * check box and the cover each get throttled listeners, and the check box listener only forwards
 * to the cover, whose listener performs the toggle.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import app.chat.binding.VirtualCurrencyTransferMessageBinding
import app.chat.res.IMSdk
import app.common.ViewUtils
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import im.viewholder.BaseMessageViewHolder
import com.chad.library.adapter4.BaseQuickAdapter

class VirtualCurrencyTransferItemDelegate(
    imContext: IMSdk.ImContext,
    onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>
) : BaseMessageViewHolder<GenericMessageHolder>(imContext, onClickBlock){

    /**
     * Not changed anywhere here, so imageLoader always returns IMVirtualCurrencyTransferSend.
     */
    private var messageType = MessageType.IMVirtualCurrencyTransferSend
    override fun createHolder(
        ctx: Context,
        parent: ViewGroup,
        viewType: Int
    ): GenericMessageHolder {
       return GenericMessageHolder(VirtualCurrencyTransferMessageBinding.inflate(LayoutInflater.from(ctx), parent, false))
    }

    /**
     * Leaving selection mode hides both selection views and passes 0f to
     * endHaveCheckBoxTransitionX for the avatar, name and container. These are the same views that
     * applySelectionLayout moves in multi-select mode.
     */
    override fun onBindNormal(holder: GenericMessageHolder, item: MessageVo) {
        super.onBindNormal(holder, item)
        ViewUtils.hide(holder.viewBinding.multiCheckBox)
        ViewUtils.hide(holder.viewBinding.multiCheckCover)
        endHaveCheckBoxTransitionX(0f,holder.viewBinding.messageUserAvatarImg,holder.viewBinding.messageUserNameTv,holder.viewBinding.imMessageReceiveContainerViewBox)
    }

    override fun resetHolder(holder: GenericMessageHolder) {
    }

    /**
     * Both listeners are rebuilt on each bind, so throttle timing does not carry over between
     * rows. The cover listener captures the item bound this time, which may be null.
     */
    override fun onPostBind(holder: GenericMessageHolder, position: Int, item: MessageVo?) {
        super.onPostBind(holder, position, item)
        holder.viewBinding.multiCheckBox.setOnClickListener(ThrottledCheckBoxClickListener(400, holder))
        holder.viewBinding.multiCheckCover.setOnClickListener(VirtualCurrencyMultiSelectClickListener(400, holder,item))
    }

    override fun onBind(
        holder: GenericMessageHolder,
        position: Int,
        item: MessageVo?
    ) {
        super.onBind(holder, position, item)
        // Without an item nothing beyond the base bind runs, so the cell view is not rebound.
        item ?: return
        holder.viewBinding.cellView.binding(
            item,
            style,
            chatConfig,
            imContext,
            chatSettings,
            null
        )
    }

    override fun onBind(
        holder: GenericMessageHolder,
        position: Int,
        item: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, item, payloads)
        // Payload updates go to the cell view unchanged, including a null item.
        holder.viewBinding.cellView.onBind(position,item,payloads)
    }

    override fun bindStatusView(
        holder: GenericMessageHolder,
        position: Int,
        fromSelf: Boolean,
        item: MessageVo
    ) {
        super.bindStatusView(holder, position, fromSelf, item)
        // The status image is shown first, then showMessageStatus sets its state from position and
        // fromSelf.
        ViewUtils.show(holder.viewBinding.cellView.mBinding.imMessageStatusImg)
        holder.viewBinding.cellView.mBinding.imMessageStatusImg.showMessageStatus(position,fromSelf)
    }

    override fun onBindMultipleSelect(holder: GenericMessageHolder, item: MessageVo) {
        super.onBindMultipleSelect(holder, item)
        ViewUtils.show(holder.viewBinding.multiCheckCover)
        applySelectionLayout(item, holder.viewBinding.multiCheckBox, holder.viewBinding.messageUserAvatarImg, holder.viewBinding.messageUserNameTv, holder.viewBinding.imMessageReceiveContainerViewBox)
        // The box reflects the shared selection for this message, so a reused holder never shows
        // another message's check.
        holder.viewBinding.multiCheckBox.isSelected = IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(item)
    }

    override val imageLoader: MessageType get() {
        return messageType
    }


    class ThrottledCheckBoxClickListener(
        private val throttleMillis: Long,
        private val holder: GenericMessageHolder
    ) : View.OnClickListener {

        /**
         * Every tap updates this value, including dropped ones, so taps spaced closer than
         * throttleMillis keep pushing the next allowed tap further out.
         */
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (throttleMillis == 0L) {
                // If throttleMillis is 0, perform the click immediately.
                holder.viewBinding.multiCheckCover.performClick()
                return
            }

            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastClickTime
            if (elapsedTime > throttleMillis) {
                // The forwarded click also passes through the cover listener's own 400 ms check,
                // which keeps a separate lastClickTime.
                holder.viewBinding.multiCheckCover.performClick()
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }


    class VirtualCurrencyMultiSelectClickListener(
        private val throttleMillis: Long,
        private val holder: GenericMessageHolder,
        private val item: MessageVo?
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (throttleMillis == 0L) {
                // If throttleMillis is 0, handle the click immediately.
                val actionButton = holder.viewBinding.multiCheckBox
                // The result is true only when the box is unselected and SelectionState is not
                // full. For example, an unselected box with a full selection gives (false || true
                // || false).not() = false.
                actionButton.isSelected = (
                        actionButton.isSelected ||
                                IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() ||
                                actionButton.isSelected).not()

                // The add or remove follows the box state just set, so a refused select on a full
                // selection leads to removeMessage, not addMessage.
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(item)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(item)
                }
                return
            }

            val currentTime = SystemClock.elapsedRealtime()
            // A tap is handled only when strictly more than throttleMillis has passed. A gap of
            // exactly 400 ms is dropped.
            if (currentTime - lastClickTime > throttleMillis) {
                // Handle the click action.
                val actionButton = holder.viewBinding.multiCheckBox
                actionButton.isSelected = (
                        actionButton.isSelected ||
                                IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() ||
                                actionButton.isSelected).not()

                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(item)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(item)
                }
            }
            // Update the last click time.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }


}
