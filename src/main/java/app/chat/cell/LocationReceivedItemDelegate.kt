/*
 * Binds received location messages in the chat list, drawing each one through a CardLiteHolder
 * built from LocationMessageSelectBinding and handing the content itself to cellView. The base
 * holder calls these hooks in turn: createHolder inflates, onBind fills the content, and
 * onPostBind installs click listeners. Then either onBindMultipleSelect or onBindNormal switches
 * the row between selection layout and normal layout. The holder does not store whether a message
 * is selected; that lives in the shared IMChatMessageMultipleSelectObserver.SelectionState, and
 * the checkbox only mirrors it. A tap on the checkbox is forwarded to the cover view, so both
 * views end in the same debounced toggle.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import im.viewholder.BaseMessageViewHolder
import app.chat.binding.LocationMessageSelectBinding
import com.chad.library.adapter4.BaseQuickAdapter
import app.chat.res.IMSdk
import app.common.ViewUtils
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver

class LocationReceivedItemDelegate(imContext: IMSdk.ImContext, onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo> ) : BaseMessageViewHolder<CardLiteHolder>(imContext,onClickBlock) {
    /**
     * Returns the fixed MessageType this delegate handles; the getter reads messageType on each
     * call instead of holding its own copy.
     */
    override val imageLoader: MessageType get() {
        return messageType
    }
    private val messageType = MessageType.IMLocationReceived

    override fun resetHolder(holder: CardLiteHolder) {
    }

    /**
     * Fresh listeners are built on each bind, so each one captures the data of the current
     * position and starts with lastClickTime 0. setOnClickListener replaces the previous pair,
     * which also resets their timers. Both views use a 400 ms window.
     */
    override fun onPostBind(holder: CardLiteHolder, position: Int, data: MessageVo?) {
        super.onPostBind(holder, position, data)
        holder.viewBinding.multiCheckBox.setOnClickListener(
            DebouncedCheckBoxClick(
                400,
                holder
            )
        )
        holder.viewBinding.multiCheckCover.setOnClickListener(
            DebouncedSelectToggle(
                400,
                holder,
                data
            )
        )
    }

    /**
     * After the base bind, a null item leaves the cell content as it was; otherwise cellView draws
     * the location with the delegate's style, chatConfig, imContext and chatSettings.
     */
    override fun onBind(holder: CardLiteHolder, position: Int, data: MessageVo?) {
        super.onBind(holder, position, data)
        if (data == null){
            return
        }
        holder.viewBinding.cellView.binding(data,style,chatConfig,imContext,chatSettings)
    }

    /**
     * Partial refresh path: payloads and a possibly null data go straight to cellView.onBind,
     * which decides what to redraw.
     */
    override fun onBind(
        holder: CardLiteHolder,
        position: Int,
        data: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, data, payloads)
        holder.viewBinding.cellView.onBind(position,data,payloads)
    }

    /**
     * attachToRoot is false because the list attaches the item view itself; parent is passed so
     * the layout params of the root resolve against it.
     */
    override fun createHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): CardLiteHolder {
        val bind = LocationMessageSelectBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return CardLiteHolder(bind)
    }

    /**
     * The base class binds the status first, then the status image is hidden, so after this step a
     * received location cell shows none whatever the base set.
     */
    override fun bindStatusView(
        holder: CardLiteHolder,
        position: Int,
        isMineMessage: Boolean,
        data: MessageVo
    ) {
        super.bindStatusView(holder, position, isMineMessage, data)
        ViewUtils.gone(holder.viewBinding.cellView.mBinding.imMessageStatusImg)
    }

    /**
     * Shows the cover and checkbox container and shifts avatar, name and bubble through
     * applySelectionLayout. Selection is then read back from SelectionState because a recycled
     * holder may still carry the checkbox state of another message.
     */
    override fun onBindMultipleSelect(holder: CardLiteHolder, data: MessageVo) {
        super.onBindMultipleSelect(holder, data)
        ViewUtils.visible(holder.viewBinding.multiCheckCover)
        ViewUtils.visible(holder.viewBinding.checkBoxView)
        val checkBox = holder.viewBinding.multiCheckBox
        val bubbleImg = holder.viewBinding.messageUserAvatarImg
        val msgContentTv = holder.viewBinding.messageUserNameTv
        val msgRootLayout = holder.viewBinding.imMessageReceiveContainerViewBox
        applySelectionLayout(data,checkBox,bubbleImg,msgContentTv,msgRootLayout)

        val isSelected =
            IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(
                data
            )
        holder.viewBinding.multiCheckBox.isSelected = isSelected
    }

    /**
     * Hides all three selection views, the reverse of onBindMultipleSelect, before putting avatar,
     * name and container back.
     */
    override fun onBindNormal(holder: CardLiteHolder, data: MessageVo) {
        super.onBindNormal(holder, data)
        ViewUtils.gone(holder.viewBinding.multiCheckBox)
        ViewUtils.gone(holder.viewBinding.multiCheckCover)
        ViewUtils.gone(holder.viewBinding.checkBoxView)
        val imageView = holder.viewBinding.messageUserAvatarImg
        val textView = holder.viewBinding.messageUserNameTv
        val container = holder.viewBinding.imMessageReceiveContainerViewBox
        // 偏移量使用默认值
        endHaveCheckBoxTransitionX(avatarView = imageView, nameView = textView, messageReceiveContainerViewBox = container)
    }

    /**
     * Turns a checkbox tap into a click on multiCheckCover, so a single toggle path serves both
     * views. lastClickTime is refreshed on every tap, passed or not. With a 400 ms window, taps at
     * 1000, 1300 and 1600 ms let only the first through, since each later gap of 300 is not over
     * 400.
     */
    private class DebouncedCheckBoxClick(
        private val debounceMs: Long,
        private val holder: CardLiteHolder
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // Zero disables debouncing and forwards every tap.
            if (debounceMs == 0L) {
                holder.viewBinding.multiCheckCover.performClick()
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceMs) {
                    // 防抖：防止连续快速点击
                    holder.viewBinding.multiCheckCover.performClick()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Flips selection of the captured data and keeps the checkbox and SelectionState in step. It
     * keeps its own lastClickTime, apart from DebouncedCheckBoxClick.
     */
    private class DebouncedSelectToggle(
        private val debounceMs: Long,
        private val holder: CardLiteHolder,
        private val data: MessageVo?
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (debounceMs == 0L) {
                // 未选中且未达到选择上限时选中，否则取消选中
                holder.viewBinding.multiCheckBox.isSelected = !holder.viewBinding.multiCheckBox.isSelected&&
                        !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull()&&!holder.viewBinding.multiCheckBox.isSelected
                // The assignment above reduces to "was unselected and selection not full".
                // Selected becomes false and is removed; unselected with room becomes true and is
                // added; unselected when full stays false and takes the remove branch.
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(
                        data)
                }else{
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(
                        data)
                }
            } else {
                // Same toggle, run only when more than debounceMs has passed since the previous
                // tap.
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceMs) {
                    // 防抖：防止连续快速点击
                    holder.viewBinding.multiCheckBox.isSelected = !holder.viewBinding.multiCheckBox.isSelected&&
                            !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull()&&!holder.viewBinding.multiCheckBox.isSelected
                    if (holder.viewBinding.multiCheckBox.isSelected) {
                        IMChatMessageMultipleSelectObserver.SelectionState.addMessage(
                            data)
                    }else{
                        IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(
                            data)
                    }
                }
                // Updated even for rejected taps, so a burst of quick taps keeps pushing the
                // window forward.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
}
