/*
 * Binds received video messages through a CardCenterV2Holder inflated from
 * VideoMessageCellBinding2, with cellView drawing the video content. As in the other cell
 * delegates, the base holder calls createHolder, onBind, onPostBind and then either
 * onBindMultipleSelect or onBindNormal. This delegate supplies the content binding, hides the
 * status image and sets the selection layout. Whether a message is selected is kept in the shared
 * IMChatMessageMultipleSelectObserver.SelectionState, not in the holder. Checkbox taps are routed
 * to the cover so a single debounced listener updates both the checkbox and that shared state.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import im.viewholder.BaseMessageViewHolder
import app.chat.binding.VideoMessageCellBinding2
import com.chad.library.adapter4.BaseQuickAdapter
import app.chat.res.IMSdk
import app.common.ViewUtils
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver

class VideoReceivedItemDelegate(imContext: IMSdk.ImContext, onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo> ) : BaseMessageViewHolder<CardCenterV2Holder>(imContext,onClickBlock) {


    /**
     * Returns the MessageType constant this delegate is registered for, read from messageType on
     * every access.
     */
    override val imageLoader: MessageType get() {
        return messageType
    }

    private val messageType = MessageType.IMVideoReceived

    override fun resetHolder(holder: CardCenterV2Holder) {

    }

    /**
     * Listeners are rebuilt on every bind so they capture the current data; replacing them also
     * resets both 400 ms timers to a lastClickTime of 0.
     */
    override fun onPostBind(holder: CardCenterV2Holder, position: Int, data: MessageVo?) {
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
     * Returns after the base bind when data is null; otherwise cellView binds the video with the
     * delegate's style, chatConfig, imContext and chatSettings.
     */
    override fun onBind(holder: CardCenterV2Holder, position: Int, data: MessageVo?) {
        super.onBind(holder, position, data)
        if (data == null){
            return
        }
        holder.viewBinding.cellView.binding(data,style,chatConfig,imContext,chatSettings)
    }

    /**
     * Passes payload-driven partial updates to cellView unchanged, including a null data.
     */
    override fun onBind(
        holder: CardCenterV2Holder,
        position: Int,
        data: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, data, payloads)
        holder.viewBinding.cellView.onBind(position,data,payloads)
    }

    /**
     * Not attached to parent here; the list attaches the returned item view itself.
     */
    override fun createHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): CardCenterV2Holder {
        val bind = VideoMessageCellBinding2.inflate(
            LayoutInflater.from(context),
            parent,  false
        )
        return CardCenterV2Holder(bind)
    }

    /**
     * The base status binding runs first, then the status image is hidden, so received videos end
     * with no status icon.
     */
    override fun bindStatusView(
        holder: CardCenterV2Holder,
        position: Int,
        isMineMessage: Boolean,
        data: MessageVo
    ) {
        super.bindStatusView(holder, position, isMineMessage, data)
        ViewUtils.gone(holder.viewBinding.cellView.mBinding.imMessageStatusImg)
    }

    /**
     * Shows the cover and checkbox container and applies the selection offsets. The checkbox state
     * comes from SelectionState, because the holder may have last shown a different message.
     */
    override fun onBindMultipleSelect(holder: CardCenterV2Holder, data: MessageVo) {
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
     * Undoes onBindMultipleSelect: the checkbox, cover and container are hidden and the views
     * return to default placement.
     */
    override fun onBindNormal(holder: CardCenterV2Holder, data: MessageVo) {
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
     * Forwards checkbox taps to multiCheckCover so they run through DebouncedSelectToggle. A tap
     * is dropped unless more than debounceMs has passed since the previous one. With 400, taps at
     * 2000 and 2350 ms forward only the first, since 350 is not over 400.
     */
    private class DebouncedCheckBoxClick(
        private val debounceMs: Long,
        private val holder: CardCenterV2Holder
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // No debounce when the window is zero.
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
     * Owns the select and deselect logic for the captured data, writing the checkbox flag first
     * and then mirroring it into SelectionState.
     */
    private class DebouncedSelectToggle(
        private val debounceMs: Long,
        private val holder: CardCenterV2Holder,
        private val data: MessageVo?
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (debounceMs == 0L) {
                // 未选中且未达到选择上限时选中，否则取消选中
                holder.viewBinding.multiCheckBox.isSelected = !holder.viewBinding.multiCheckBox.isSelected&&
                        !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull()&&!holder.viewBinding.multiCheckBox.isSelected
                // Reading back the flag just set: true only when it was unselected and
                // SelectionState was not full. Any other case, including a full selection, falls
                // through to removeMessage.
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(
                        data)
                }else{
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(
                        data)
                }
            } else {
                // Runs the same toggle only when the gap since the last tap exceeds debounceMs.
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
                // Refreshed even for dropped taps, so each quick tap restarts the window.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
}
