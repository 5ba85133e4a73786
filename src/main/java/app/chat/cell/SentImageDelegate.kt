/*
 * Binds sent image messages into a chat list row, with a normal layout and a multi-select layout
 * that share one holder. cellView draws the image: the full onBind gives it the message with
 * settings and config, and the payload onBind passes partial updates through. Unlike the received
 * row, this row shows a send status icon on each status bind. For selection, onPostBind wires a
 * debounced checkbox listener that forwards to the cover, and the cover's listener toggles the box
 * and writes the result into the shared SelectionState. onBindMultipleSelect later rebuilds the
 * mark from that state.
 */
package app.chat.cell

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import app.chat.binding.ImageSelectItemBinding
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import common.hide
import common.show
import im.viewholder.BaseMessageViewHolder
import com.chad.library.adapter4.BaseQuickAdapter
import chat.ui.MessageAdapter
import chat.ui.MessageType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver

/**
 * 发送的图片
 */
class SentImageDelegate(imContext: IMSdk.ImContext,
                        onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>) :
    BaseMessageViewHolder<CardReceivedLiteHolder>(imContext, onClickBlock) {
    /**
     * Exposed through imageLoader, so this delegate reports IMImageSend as its type.
     */
    private val messageType = MessageType.IMImageSend
    override fun onBindNormal(holder: CardReceivedLiteHolder, data: MessageVo) {
        super.onBindNormal(holder, data)
        holder.viewBinding.apply {
            // Only the checkbox and cover are hidden here; this delegate does not touch
            // checkBoxView in either mode.
            multiCheckBox.hide()
            multiCheckCover.hide()
            // 偏移量取默认值
            endHaveCheckBoxTransitionX(avatarView = messageUserAvatarImg, nameView = messageUserNameTv, messageReceiveContainerViewBox = imMessageReceiveContainerViewBox)
        }
    }

    override fun resetHolder(holder: CardReceivedLiteHolder) {
        // The picture click handler is registered only when the holder sits in a MessageAdapter.
        if (holder.bindingAdapter is MessageAdapter) {
            (holder.bindingAdapter as MessageAdapter).apply {
                addOnDebouncedChildClick(ResourceIds.picClickView, block = clickHandler)
            }
        }
    }

    override fun onPostBind(holder: CardReceivedLiteHolder, position: Int, data: MessageVo?) {
        super.onPostBind(holder, position, data)
        holder.viewBinding.apply {
            // Both listeners are rebuilt on each bind, so they hold this bind's data and a fresh
            // zero timestamp.
            multiCheckBox.setOnClickListener(SentCoverClickListener(400L, holder))
            multiCheckCover.setOnClickListener(
                SentMultiSelectToggleListener(
                    400L,
                    holder,
                    data
                )
            )
        }
    }

    override fun onBind(holder: CardReceivedLiteHolder, position: Int, data: MessageVo?) {
        super.onBind(holder, position, data)
        // A null message ends the bind after the base class has run, so cellView is not rebound.
        if (data == null) {
            return
        }

        // The arguments are named, so their order differs from the received delegate without
        // changing which value goes where.
        holder.viewBinding.cellView.binding(
            data,
            imContext = imContext,
            imDelegate = chatSettings,
            oss = chatConfig,
            uiSetting = style
        )
    }

    override fun onBind(
        holder: CardReceivedLiteHolder,
        position: Int,
        data: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, data, payloads)
        // Payload binds skip the null check and hand data and payloads to cellView unchanged.
        holder.viewBinding.cellView.onBind(position, data, payloads)
    }

    override fun createHolder(
        context: Context,
        parent: ViewGroup,
        position: Int
    ): CardReceivedLiteHolder {
        return CardReceivedLiteHolder(
            ImageSelectItemBinding.inflateAttached(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun bindStatusView(
        holder: CardReceivedLiteHolder,
        position: Int,
        isLastPosition: Boolean,
        data: MessageVo
    ) {
        super.bindStatusView(holder, position, isLastPosition, data)
        holder.viewBinding.apply {
            // The icon is shown before its state is set, and the final true is passed to
            // showMessageStatus on every sent row.
            cellView.mBinding.imMessageStatusImg.show()
            cellView.mBinding.imMessageStatusImg.showMessageStatus(
                position,
                isLastPosition,
                true
            )
        }
    }

    override fun onBindMultipleSelect(holder: CardReceivedLiteHolder, data: MessageVo) {
        super.onBindMultipleSelect(holder, data)
        holder.viewBinding.apply {
            multiCheckCover.show()
            applySelectionLayout(
                data,
                multiCheckBox,
                messageUserAvatarImg,
                messageUserNameTv,
                imMessageReceiveContainerViewBox
            )
            // The checkbox mirrors SelectionState.containsMessage, so a row that was reused for
            // another message loses any stale mark.
            multiCheckBox.isSelected =
                IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(
                    data
                )
        }
    }

    override val imageLoader: MessageType get() {
        return this.messageType
    }

    /**
     * 将多选框的点击转给遮罩
     */
    class SentCoverClickListener(
        private val delay: Long,
        private val holder: CardReceivedLiteHolder
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // With a zero delay every tap goes straight to the cover, and no timestamp is kept.
            if (delay == 0L) {
                holder.viewBinding.multiCheckCover.performClick()
                return
            }
            // The timestamp is refreshed even when a tap is dropped. With a delay of 400, a second
            // tap 250 ms after the first is ignored and moves the window forward by that same 250
            // ms.
            if (SystemClock.elapsedRealtime() - lastClickTime > delay) holder.viewBinding.multiCheckCover.performClick()
            this.lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    class SentMultiSelectToggleListener(
        private val delay: Long,
        private val holder: CardReceivedLiteHolder,
        private val data: MessageVo?
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (delay == 0L) {
                // Works out the next state: a selected box becomes unselected; an unselected box
                // becomes selected only if SelectionState.isSelectionFull is false.
                holder.viewBinding.multiCheckBox.isSelected =
                    !(holder.viewBinding.multiCheckBox.isSelected ||
                            IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() ||
                            holder.viewBinding.multiCheckBox.isSelected)
                // The shared state follows the box: true adds data and false removes it, including
                // when a full selection kept the box off.
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(data)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(data)
                }
                return
            }
            // The debounced path repeats the zero-delay toggle, and lastClickTime below is written
            // on every call.
            if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
                holder.viewBinding.multiCheckBox.isSelected =
                    !(holder.viewBinding.multiCheckBox.isSelected ||
                            IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() ||
                            holder.viewBinding.multiCheckBox.isSelected)
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(data)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(data)
                }
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
