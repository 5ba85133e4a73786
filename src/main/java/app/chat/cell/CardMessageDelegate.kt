/*
 * Binds card-type chat rows in two modes chosen by the base holder. In normal mode the
 * multi-select check box and cover are hidden and the avatar, name and container are returned to
 * their resting offsets. In multi-select mode the cover is shown, the layout is shifted, and the
 * check box is marked from the shared IMChatMessageMultipleSelectObserver.SelectionState.
 * Listeners installed in onPostBind forward check box taps to the cover, which toggles both the
 * box and the shared selection set, while taps on the card's content, title and button reach
 * clickHandler through the adapter's debounced child clicks.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import app.chat.MessageVo
import app.chat.binding.CardMessageBinding3
import common.hide
import common.show
import com.chad.library.adapter4.BaseQuickAdapter
import chat.ui.MessageAdapter
import chat.ui.MessageType
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import im.viewholder.BaseMessageViewHolder

class CardMessageDelegate(
    imContext: IMSdk.ImContext,
    private val chatListener: ChatView.CardContentDelegate?,
    onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>,
) : BaseMessageViewHolder<CardHolder>(imContext, onClickBlock) {
    override val imageLoader: MessageType = MessageType.IMCardSend

    /**
     * Normal mode hides both selection views so a reused holder last bound in multi-select mode
     * does not keep showing them.
     */
    override fun onBindNormal(holder: CardHolder, message: MessageVo) {
        super.onBindNormal(holder, message)
        holder.viewBinding.multiCheckBox.hide()
        holder.viewBinding.multiCheckCover.hide()
        val avatar = holder.viewBinding.messageUserAvatarImg
        val tx = holder.viewBinding.messageUserNameTv
        val re = holder.viewBinding.imMessageReceiveContainerViewBox
        endHaveCheckBoxTransitionX(avatarView = avatar, nameView = tx, messageReceiveContainerViewBox = re)
        //update layout
    }

    /**
     * All three card ids (content, title and button) share one clickHandler. If bindingAdapter is
     * not a MessageAdapter, the safe cast yields null and nothing is registered.
     */
    override fun resetHolder(holder: CardHolder) {
        val adapter = holder.bindingAdapter as? MessageAdapter
        adapter?.addOnDebouncedChildClick(
            ResourceIds.cardContentId,
            block = clickHandler
        )
        adapter?.addOnDebouncedChildClick(
            ResourceIds.cardTitleId,
            block = clickHandler
        )
        adapter?.addOnDebouncedChildClick(
            ResourceIds.cardButtonId,
            block = clickHandler
        )
    }

    override fun onPostBind(holder: CardHolder, position: Int, message: MessageVo?) {
        super.onPostBind(holder, position, message)
        // Both listeners ignore repeated clicks that come within the interval.
        holder.viewBinding.multiCheckBox.setOnClickListener(object : View.OnClickListener {
            // lastClickTime is updated on every tap, accepted or not. So taps at 1000, 1300 and
            // 1600 ms pass only the first, because each later tap falls within 400 ms of the one
            // before it.
            private val interval = 400L
            private var lastClickTime = 0L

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
                    // The result is true only when the box was unselected and the selection is not
                    // full. A selected box becomes false and its message is removed. An unselected
                    // box with room becomes true and its message is added. An unselected box while
                    // the selection is full stays false and takes the remove branch.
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

    /**
     * Drawing stops after the base bind for a null message. Otherwise cellView draws the card,
     * with chatListener, possibly null, handed on as its cardContentDelegate.
     */
    override fun onBind(holder: CardHolder, position: Int, message: MessageVo?) {
        super.onBind(holder, position, message)
        if (null==message){
            return
        }
        holder.viewBinding.cellView.binding(message, style, chatConfig, imContext, chatSettings, null, cardContentDelegate = chatListener)
    }

    override fun onBind(holder: CardHolder, position: Int, message: MessageVo?, payloads: List<Any>) {
         super.onBind(holder,position, message, payloads)
        holder.viewBinding.cellView.onBind(position,message,payloads)
    }

    override fun createHolder(context: Context, parent: ViewGroup, viewType: Int): CardHolder {
        val binding = CardMessageBinding3.createView(LayoutInflater.from(context), parent, false)
        return CardHolder(binding)
    }

    override fun bindStatusView(holder: CardHolder,position: Int, gift: Boolean, message: MessageVo) {
        super.bindStatusView(holder, position, gift, message)
        holder.viewBinding.cellView.mBinding.imMessageStatusImg.show()
        holder.viewBinding.cellView.mBinding.imMessageStatusImg.showMessageStatus(position, gift)
    }

    /**
     * The cover is shown so it can take taps, and applySelectionLayout moves the views aside for
     * the check box. The box state is read back from SelectionState, so a reused holder shows the
     * right mark for this message.
     */
    override fun onBindMultipleSelect(holder: CardHolder, message: MessageVo) {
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
