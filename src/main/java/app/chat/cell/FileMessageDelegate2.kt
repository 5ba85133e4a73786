/*
 * Binds the file message cell held in a SystemMessageViewHolder, with the same bind sequence as
 * AtTextMessageDelegate but without the highlight flash. onPreBind sets a themed bubble, onBind
 * fills the cell view, and onPostBind wires the debounced multi-select check box and cover.
 * onBindNormal hides the selection widgets and onBindMultipleSelect shows them, with the check
 * state read from the shared SelectionState. bindStatusView also shows a failure label and a retry
 * button when a send failed, and hides them otherwise.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.BaseQuickAdapter
import app.chat.MessageVo
import app.chat.binding.FileMessageBinding
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.common.ViewUtils
import chat.ui.MessageAdapter
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver.SelectionState
import im.viewholder.BaseMessageViewHolder

class FileMessageDelegate2(
    imContext: IMSdk.ImContext,
    onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>
) : BaseMessageViewHolder<SystemMessageViewHolder>(imContext, onClickBlock) {
    /**
     * Fixed at IMFileSend and not reassigned in this class; imageLoader returns it.
     */
    private var messageType: MessageType = MessageType.IMFileSend

    /**
     * Normal mode hides the check box and cover, then calls endHaveCheckBoxTransitionX. It is the
     * counterpart of applySelectionLayout in onBindMultipleSelect.
     */
    override fun onBindNormal(holder: SystemMessageViewHolder, message: MessageVo) {
        super.onBindNormal(holder, message)
        val button = holder.viewBinding.multiCheckBox
        ViewUtils.hide(button)
        val selectBox = holder.viewBinding.multiCheckCover
        ViewUtils.hide(selectBox)
        val image = holder.viewBinding.messageUserAvatarImg
        val text = holder.viewBinding.messageUserNameTv
        val relativeLayout = holder.viewBinding.imMessageReceiveContainerViewBox

        endHaveCheckBoxTransitionX(avatarView = image, nameView = text, messageReceiveContainerViewBox = relativeLayout)
    }

    /**
     * Routes taps on the fileUpdate child id to clickHandler through the adapter's debounced
     * child-click registration. Nothing is wired unless the adapter is a MessageAdapter.
     */
    override fun resetHolder(holder: SystemMessageViewHolder) {
        (holder.bindingAdapter as? MessageAdapter)
            ?.let { adapter ->
                adapter.addOnDebouncedChildClick(
                    ResourceIds.fileUpdate,
                    block = clickHandler
                )
            }
    }

    /**
     * Listeners are replaced on every bind, so lastClickTime starts at 0 again and the first click
     * after a bind passes the 400 ms window.
     */
    override fun onPostBind(holder: SystemMessageViewHolder, position: Int, message: MessageVo?) {
        super.onPostBind(holder, position, message)

        val debounceMillis: Long = 400

        // The check box forwards its (debounced) click to the cover view.
        val checkBox = holder.viewBinding.multiCheckBox
        checkBox.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (debounceMillis == 0L) {
                    holder.viewBinding.multiCheckCover.performClick()
                } else {
                    // Dropped clicks still move lastClickTime, so taps at 1000, 1300 and 1600 ms
                    // forward only the first.
                    if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                        holder.viewBinding.multiCheckCover.performClick()
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })

        // Toggles the selection; a message can only be added while the selection is not full.
        val coverView = holder.viewBinding.multiCheckCover
        coverView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (debounceMillis == 0L) {
                    val button = holder.viewBinding.multiCheckBox
                    // A selected box turns unselected. An unselected box turns selected only while
                    // SelectionState is not full; otherwise it stays unselected and removeMessage
                    // is called.
                    button.isSelected = !(button.isSelected || SelectionState.isSelectionFull() || button.isSelected)
                    if (holder.viewBinding.multiCheckBox.isSelected) {
                        // A click needs a non-null message from this bind.
                        SelectionState.addMessage(message!!)
                    } else {
                        SelectionState.removeMessage(message!!)
                    }
                } else {
                    // Same toggle as the branch above, inside the same debounce as the check box
                    // but with this listener's own lastClickTime.
                    if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                        val button = holder.viewBinding.multiCheckBox
                        button.isSelected = !(button.isSelected || SelectionState.isSelectionFull() || button.isSelected)
                        if (holder.viewBinding.multiCheckBox.isSelected) {
                            SelectionState.addMessage(message!!)
                        } else {
                            SelectionState.removeMessage(message!!)
                        }
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
    }

    /**
     * No quote or text colors are applied here. Only the bubble is set, on the cell view itself,
     * built with fileBubbleColor passed as both arguments.
     */
    override fun onPreBind(holder: SystemMessageViewHolder, message: MessageVo?) {
        val senderBg: Int = ThemeManager.getInstance().theme.fileBubbleColor
        val bg = DrawableFactory.instance.buildLayeredBorder(senderBg, senderBg)
        holder.viewBinding.cellView.setBackground(bg)
    }

    /**
     * Returns early on a null message after the base bind. Unlike the at-text cell, no chat view
     * callback is passed to binding.
     */
    override fun onBind(holder: SystemMessageViewHolder, position: Int, message: MessageVo?) {
        super.onBind(holder, position, message)
        if(message ==null){
             return
        }
        val cellView = holder.viewBinding.cellView
        cellView.binding(message,style,chatConfig,imContext,chatSettings)
    }

    /**
     * Partial rebind: the payloads go straight to the cell view's own onBind.
     */
    override fun onBind(
        holder: SystemMessageViewHolder,
        position: Int,
        message: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, message, payloads)
        holder.viewBinding.cellView.onBind(position, message,payloads)
    }

    /**
     * Inflated unattached, since RecyclerView adds the item view itself.
     */
    override fun createHolder(context: Context, parent: ViewGroup, position: Int): SystemMessageViewHolder {
        val binding = FileMessageBinding.inflate(LayoutInflater.from(context), parent, false)
        return SystemMessageViewHolder(binding)
    }

    /**
     * Shows the status icon. The failure label and retry button are then set together from
     * isSendFailure on every call, so a recycled holder does not keep them from an earlier failed
     * message.
     */
    override fun bindStatusView(holder: SystemMessageViewHolder, position: Int, isLast: Boolean, t: MessageVo) {
        super.bindStatusView(holder, position, isLast, t)
        val statusView = holder.viewBinding.cellView.mBinding.imMessageStatusImg
        ViewUtils.show(statusView)
        holder.viewBinding.cellView.mBinding.imMessageStatusImg.showMessageStatusConversation(position,isLast)

        if (t.isSendFailure) {
            ViewUtils.show(holder.viewBinding.cellView.mBinding.failTextView)
            ViewUtils.show(holder.viewBinding.cellView.mBinding.retryMessageBtn1)
        }else{
            ViewUtils.hide(holder.viewBinding.cellView.mBinding.failTextView)
            ViewUtils.hide(holder.viewBinding.cellView.mBinding.retryMessageBtn1)
        }

    }

    /**
     * Shows the tap cover, applies the selection layout, then restores the check state from
     * SelectionState.
     */
    override fun onBindMultipleSelect(holder: SystemMessageViewHolder, message: MessageVo) {
        super.onBindMultipleSelect(holder, message)
        val selectBox = holder.viewBinding.multiCheckCover
        ViewUtils.show(selectBox)

        val button = holder.viewBinding.multiCheckBox
        val image = holder.viewBinding.messageUserAvatarImg
        val text = holder.viewBinding.messageUserNameTv
        val relativeLayout = holder.viewBinding.imMessageReceiveContainerViewBox
        applySelectionLayout(message, button, image, text, relativeLayout)
        holder.viewBinding.multiCheckBox.isSelected = SelectionState.containsMessage(message)
    }

    override val imageLoader: MessageType get() {
        return messageType
    }


}
