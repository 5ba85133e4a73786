/*
 * Binds outgoing messages of the unknown type through a CardReceivedV2Holder inflated from
 * UnknownMessageSimpleBinding, and hands the drawing to cellView. onPreBind applies theme colors
 * before onBind fills the content. onPostBind then wires click listeners, and onBindMultipleSelect
 * or onBindNormal picks the row layout. Unlike the received delegates, this one keeps the status
 * image visible and lets it show the message state. Selection is held in the shared
 * IMChatMessageMultipleSelectObserver.SelectionState. The checkbox mirrors that state and hands
 * its taps to the cover, whose debounced listener adds or removes the message.
 */
package app.chat.cell

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import im.viewholder.BaseMessageViewHolder
import app.chat.binding.UnknownMessageSimpleBinding
import com.chad.library.adapter4.BaseQuickAdapter
import app.chat.res.IMSdk
import app.common.ViewUtils
import app.drawable2.ThemeManager
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver

class UnknownSendItemDelegate(imContext: IMSdk.ImContext, onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo> ) : BaseMessageViewHolder<CardReceivedV2Holder>(imContext,onClickBlock) {

    /**
     * Reports the constant MessageType of this delegate; the value is read from messageType each
     * time the property is accessed.
     */
    override val imageLoader: MessageType get() {
        return messageType
    }

    private val messageType = MessageType.IMUnknownSend

    override fun resetHolder(holder: CardReceivedV2Holder) {
    }

    /**
     * New listener objects are created per bind so they hold the data now bound at this position;
     * each pair starts its timer from 0 and replaces the previous pair.
     */
    override fun onPostBind(holder: CardReceivedV2Holder, position: Int, data: MessageVo?) {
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
     * Runs before the content bind and recolors the background, title and subtitle from the
     * current ThemeManager theme each time. A recycled holder therefore picks up a theme change on
     * its next bind.
     */
    override fun onPreBind(holder: CardReceivedV2Holder, data: MessageVo?) {
        super.onPreBind(holder, data)
        holder.viewBinding.easyLayout.setBackgroundColor(ThemeManager.getInstance().theme.cellBackgroundColor)
        holder.viewBinding.cellView.mBinding.titleText.setTextColor(ThemeManager.getInstance().theme.primaryTextColor)
        holder.viewBinding.cellView.mBinding.subtitleText.setTextColor(ThemeManager.getInstance().theme.secondaryTextColor)
    }

    /**
     * data?:return stops after the base bind when there is no item. The trailing null fills the
     * last parameter of cellView.binding, which the other delegates leave at its default.
     */
    override fun onBind(holder: CardReceivedV2Holder, position: Int, data: MessageVo?) {
        super.onBind(holder, position, data)
        data?:return
        holder.viewBinding.cellView.binding(data,style,chatConfig,imContext,chatSettings,null)
    }

    /**
     * Payload refresh: the update is handed to cellView with whatever data is bound, null
     * included, and no null check here.
     */
    override fun onBind(
        holder: CardReceivedV2Holder,
        position: Int,
        data: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, data, payloads)
        holder.viewBinding.cellView.onBind(position,data,payloads)
    }

    /**
     * The view is inflated with parent for layout params but not attached, since the list adds
     * item views on its own.
     */
    override fun createHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): CardReceivedV2Holder {
        val bind = UnknownMessageSimpleBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return CardReceivedV2Holder(bind)
    }

    /**
     * Makes the status image visible again after the base bind, then has it draw the state for
     * this position and for whether the message is the user's own.
     */
    override fun bindStatusView(
        holder: CardReceivedV2Holder,
        position: Int,
        isMineMessage: Boolean,
        data: MessageVo
    ) {
        super.bindStatusView(holder, position, isMineMessage, data)
        ViewUtils.visible(holder.viewBinding.cellView.mBinding.imMessageStatusImg)
        holder.viewBinding.cellView.mBinding.imMessageStatusImg.showMessageStatus(position,isMineMessage)
    }

    /**
     * Shows only the cover, with no checkBoxView toggle, then shifts avatar, name and container
     * through applySelectionLayout. The checkbox is synced from SelectionState because holders are
     * reused across messages.
     */
    override fun onBindMultipleSelect(holder: CardReceivedV2Holder, data: MessageVo) {
        super.onBindMultipleSelect(holder, data)
        ViewUtils.visible(holder.viewBinding.multiCheckCover)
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
     * Hides checkbox and cover and puts avatar, name and container back at their non-selection
     * positions.
     */
    override fun onBindNormal(holder: CardReceivedV2Holder, data: MessageVo) {
        super.onBindNormal(holder, data)
        ViewUtils.gone(holder.viewBinding.multiCheckBox)
        ViewUtils.gone(holder.viewBinding.multiCheckCover)
        val imageView = holder.viewBinding.messageUserAvatarImg
        val textView = holder.viewBinding.messageUserNameTv
        val container = holder.viewBinding.imMessageReceiveContainerViewBox
        // 偏移量使用默认值
        endHaveCheckBoxTransitionX(avatarView = imageView, nameView = textView, messageReceiveContainerViewBox = container)
    }

    /**
     * Checkbox listener that forwards to multiCheckCover's click, so the toggle logic sits in one
     * place. A tap passes only when more than debounceMs has passed since the last tap of any
     * kind. With 400 ms, taps at 500 and 800 ms pass the first (500 > 400) and drop the second
     * (300).
     */
    private class DebouncedCheckBoxClick(
        private val debounceMs: Long,
        private val holder: CardReceivedV2Holder
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (debounceMs == 0L) {
                holder.viewBinding.multiCheckCover.performClick()
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > debounceMs) {
                    // 防抖：防止连续快速点击
                    holder.viewBinding.multiCheckCover.performClick()
                }
                // Recorded for dropped taps too, so steady tapping faster than the window lets
                // nothing through after the first.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Debounced selection toggle for the captured data; the checkbox's selected flag is the source
     * for whether to add to or remove from SelectionState.
     */
    private class DebouncedSelectToggle(
        private val debounceMs: Long,
        private val holder: CardReceivedV2Holder,
        private val data: MessageVo?
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (debounceMs == 0L) {
                // 未选中且未达到选择上限时选中，否则取消选中
                holder.viewBinding.multiCheckBox.isSelected = !holder.viewBinding.multiCheckBox.isSelected&&
                        !IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull()&&!holder.viewBinding.multiCheckBox.isSelected
                // After the assignment above, true means the message was unselected and room
                // remained, so it is added. False covers both deselecting and a full selection; in
                // both cases removeMessage is called.
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(
                        data)
                }else{
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(
                        data)
                }
            } else {
                // Debounced copy of the same toggle; only the time check differs from the zero
                // branch.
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
                // Shared timestamp for passed and dropped taps alike.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
}
