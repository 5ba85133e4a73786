/*
 * Binds location message rows in the same two modes as the card delegate. Normal mode hides the
 * selection views and resets the avatar, name and container offsets. Multi-select mode shows the
 * cover, applies the selection layout and syncs the check box from SelectionState. Listeners set
 * in onPostBind route check box taps to the cover, which toggles the shared selection. The
 * location content itself is drawn by cellView, and no child click handlers are registered.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import app.chat.binding.LocationMessageBinding
import common.hide
import common.show
import com.chad.library.adapter4.BaseQuickAdapter
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import app.chat.res.IMSdk
import im.viewholder.BaseMessageViewHolder

class LocationMessageDelegate(
    imContext: IMSdk.ImContext,
    onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>,
) : BaseMessageViewHolder<CardV2SentHolder>(imContext, onClickBlock) {
    override val imageLoader: MessageType = MessageType.IMLocationSend

    override fun onBindNormal(holder: CardV2SentHolder, message: MessageVo) {
        super.onBindNormal(holder, message)
        holder.viewBinding.multiCheckBox.hide()
        holder.viewBinding.multiCheckCover.hide()
        val avatar = holder.viewBinding.messageUserAvatarImg
        val tx = holder.viewBinding.messageUserNameTv
        val re = holder.viewBinding.imMessageReceiveContainerViewBox
        endHaveCheckBoxTransitionX(avatarView = avatar, nameView = tx, messageReceiveContainerViewBox = re)
    }

    /**
     * Left empty, so unlike the card delegate, no debounced child clicks are registered on the
     * adapter for this row.
     */
    override fun resetHolder(holder: CardV2SentHolder) {

    }

    /**
     * Both listeners are recreated on every post-bind, so their lastClickTime restarts at 0. The
     * first tap after a bind therefore passes the 400 ms check, because elapsedRealtime counts
     * from boot.
     */
    override fun onPostBind(holder: CardV2SentHolder, position: Int, message: MessageVo?) {
        super.onPostBind(holder, position, message)
        // Both listeners ignore repeated clicks that come within the interval.
        holder.viewBinding.multiCheckBox.setOnClickListener(object : View.OnClickListener {
            private val interval = 400L
            private var lastClickTime = 0L

            // Because check box taps are forwarded to the cover, the cover's own debounce and
            // toggle also apply to them.
            override fun onClick(v: View) {
                if (interval == 0L) {
                    holder.viewBinding.multiCheckCover.performClick()
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    holder.viewBinding.multiCheckCover.performClick()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        holder.viewBinding.multiCheckCover.setOnClickListener(object : View.OnClickListener {
            private val interval = 400L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    holder.viewBinding.multiCheckBox.isSelected =
                        !(holder.viewBinding.multiCheckBox.isSelected || IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() || holder.viewBinding.multiCheckBox.isSelected)
                    if (holder.viewBinding.multiCheckBox.isSelected) {
                        IMChatMessageMultipleSelectObserver.SelectionState.addMessage(message)
                    } else {
                        IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(message)
                    }
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    // As a worked case: with the selection full and this box unselected, the
                    // expression is !(false || true || false), which is false. The box stays
                    // unselected and removeMessage is called.
                    holder.viewBinding.multiCheckBox.isSelected =
                        !(holder.viewBinding.multiCheckBox.isSelected || IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() || holder.viewBinding.multiCheckBox.isSelected)
                    if (holder.viewBinding.multiCheckBox.isSelected) {
                        IMChatMessageMultipleSelectObserver.SelectionState.addMessage(message)
                    } else {
                        IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(message)
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    override fun onBind(holder: CardV2SentHolder, position: Int, message: MessageVo?) {
        super.onBind(holder, position, message)
        if (null==message){
            return
        }
        // A null message ends after the base bind. No card content delegate is passed here, unlike
        // in the card delegate.
        holder.viewBinding.cellView.binding(message, style, chatConfig, imContext,chatSettings)
    }

    /**
     * Payload updates are forwarded to cellView even when message is null.
     */
    override fun onBind(holder: CardV2SentHolder, position: Int, message: MessageVo?, payloads: List<Any>) {
         super.onBind(holder,position, message, payloads)
        holder.viewBinding.cellView.onBind(position,message,payloads)
    }

    /**
     * The view is inflated without attaching, because the list attaches the row view itself.
     */
    override fun createHolder(context: Context, parent: ViewGroup, viewType: Int): CardV2SentHolder {
        val binding = LocationMessageBinding.inflate(LayoutInflater.from(context), parent, false)
        return CardV2SentHolder(binding)
    }

    override fun bindStatusView(holder: CardV2SentHolder,position: Int, gift: Boolean, message: MessageVo) {
        super.bindStatusView(holder, position, gift, message)
        // The status icon is forced visible before showMessageStatus sets it for this position and
        // gift flag.
        holder.viewBinding.cellView.mBinding.imMessageStatusImg.show()
        holder.viewBinding.cellView.mBinding.imMessageStatusImg.showMessageStatus(position, gift)
    }

    /**
     * The check box state comes from SelectionState, not from the view, so a reused holder
     * reflects this message's membership.
     */
    override fun onBindMultipleSelect(holder: CardV2SentHolder, message: MessageVo) {
        super.onBindMultipleSelect(holder, message)
        holder.viewBinding.multiCheckCover.show()
        val checkBox = holder.viewBinding.multiCheckBox
        val avatar = holder.viewBinding.messageUserAvatarImg
        val tx = holder.viewBinding.messageUserNameTv
        val re = holder.viewBinding.imMessageReceiveContainerViewBox
        applySelectionLayout(message, checkBox,avatar,tx, re)
        holder.viewBinding.multiCheckBox.isSelected = IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(message)
    }
}
