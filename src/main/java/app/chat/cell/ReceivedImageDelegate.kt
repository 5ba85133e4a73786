/*
 * Binds received image messages into a chat list row and switches the row between a normal layout
 * and a multi-select layout. Drawing the image is handed to cellView: the plain onBind passes the
 * message with style and config, and the payload onBind forwards partial updates. In multi-select
 * mode, onPostBind attaches two listeners on each bind. A tap on multiCheckBox is debounced and
 * replayed as a click on multiCheckCover, whose listener flips the checkbox and mirrors the change
 * into the shared SelectionState. onBindMultipleSelect reads that same state back, so a recycled
 * row shows the right mark.
 */
package app.chat.cell

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.MessageVo
import app.chat.binding.ImageMessageItemBinding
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
 * 接收的图片
 */
class ReceivedImageDelegate(imContext: IMSdk.ImContext,
                            onClickBlock: BaseQuickAdapter.OnItemClickListener<MessageVo>) :
    BaseMessageViewHolder<CardSentHolder>(imContext, onClickBlock) {

    /**
     * Returned by imageLoader, so this delegate reports IMImageReceived as its type.
     */
    private val messageType = MessageType.IMImageReceived
    override fun onBindNormal(holder: CardSentHolder, data: MessageVo) {
        super.onBindNormal(holder, data)
        holder.viewBinding.apply {
            // Normal mode hides every selection control, including checkBoxView, which
            // onBindMultipleSelect shows again.
            multiCheckBox.hide()
            multiCheckCover.hide()
            checkBoxView.hide()
            // 偏移量取默认值
            endHaveCheckBoxTransitionX(avatarView = messageUserAvatarImg, nameView = messageUserNameTv, messageReceiveContainerViewBox = imMessageReceiveContainerViewBox)
        }
    }

    override fun resetHolder(holder: CardSentHolder) {
        // Only a MessageAdapter gets the debounced picture click handler; with any other adapter
        // the holder is left unchanged.
        if (holder.bindingAdapter is MessageAdapter) {
            (holder.bindingAdapter as MessageAdapter).apply {
                addOnDebouncedChildClick(ResourceIds.picClickView, block = clickHandler)
            }
        }
    }

    override fun onPostBind(holder: CardSentHolder, position: Int, data: MessageVo?) {
        super.onPostBind(holder, position, data)
        holder.viewBinding.apply {
            // New listeners are made on every bind so they capture this row's current data, and
            // their click timers start again from zero each time.
            multiCheckBox.setOnClickListener(
                ReceivedCoverClickListener(
                    400L,
                    holder
                )
            )
            multiCheckCover.setOnClickListener(
                ReceivedMultiSelectToggleListener(
                    400L,
                    holder,
                    data
                )
            )
        }
    }

    override fun onBind(holder: CardSentHolder, position: Int, data: MessageVo?) {
        super.onBind(holder, position, data)
        // Null data stops after the base bind, so cellView keeps whatever it showed before.
        if (data == null) {
            return
        }

        holder.viewBinding.cellView.binding(
            data,
            style,
            oss = chatConfig,
            imContext = imContext,
            imDelegate = chatSettings
        )
    }

    override fun onBind(
        holder: CardSentHolder,
        position: Int,
        data: MessageVo?,
        payloads: List<Any>
    ) {
        super.onBind(holder, position, data, payloads)
        // Partial updates go straight to cellView, and data is passed on even when it is null.
        holder.viewBinding.cellView.onBind(position, data, payloads)
    }

    override fun createHolder(context: Context, parent: ViewGroup, position: Int): CardSentHolder {
        return CardSentHolder(
            ImageMessageItemBinding.inflateAttached(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun bindStatusView(
        holder: CardSentHolder,
        position: Int,
        isLastPosition: Boolean,
        data: MessageVo
    ) {
        super.bindStatusView(holder, position, isLastPosition, data)
        val statusView = holder.viewBinding.cellView.mBinding.imMessageStatusImg
        // Received rows never show the send status icon, even though the base bind runs first.
        statusView.hide()
    }

    override fun onBindMultipleSelect(holder: CardSentHolder, data: MessageVo) {
        super.onBindMultipleSelect(holder, data)
        holder.viewBinding.apply {
            multiCheckCover.show()
            checkBoxView.show()
            applySelectionLayout(
                data,
                multiCheckBox,
                messageUserAvatarImg,
                messageUserNameTv,
                imMessageReceiveContainerViewBox
            )
            // The mark is read from the shared SelectionState rather than from the view, so a
            // recycled row shows the state of the message it now holds.
            multiCheckBox.isSelected =
                IMChatMessageMultipleSelectObserver.SelectionState.containsMessage(
                    data
                )
        }
    }

    override val imageLoader: MessageType get() {
        return messageType
    }

    /**
     * 将多选框的点击转给遮罩
     */
    class ReceivedCoverClickListener(
        private val delay: Long,
        private val holder: CardSentHolder
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0L

        /**
         * A tap on the checkbox is routed through the cover so that both controls share one toggle
         * path, and a zero delay skips debouncing.
         */
        override fun onClick(v: View) {
            if (delay == 0L) {
                holder.viewBinding.multiCheckCover.performClick()
                return
            }
            // lastClickTime is updated on every tap, even ignored ones, so steady tapping keeps
            // the window shut. With a delay of 400, taps at 1000, 1300 and 1600 ms act only on the
            // first, because each gap is 300. The timer starts at 0, so the first tap acts once
            // uptime exceeds the delay.
            if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
                holder.viewBinding.multiCheckCover.performClick()
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    class ReceivedMultiSelectToggleListener(
        private val delay: Long,
        private val holder: CardSentHolder,
        private val data: MessageVo?
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0L

        override fun onClick(v: View) {
            if (delay == 0L) {
                // The new state is true only when the box was unselected and SelectionState is not
                // full. A selected box turns off, and an unselected box at the limit stays off and
                // still goes to removeMessage.
                holder.viewBinding.multiCheckBox.isSelected =
                    !(holder.viewBinding.multiCheckBox.isSelected ||
                            IMChatMessageMultipleSelectObserver.SelectionState.isSelectionFull() ||
                            holder.viewBinding.multiCheckBox.isSelected)
                // SelectionState is kept in step with the box, and data may be null and is passed
                // through as it is.
                if (holder.viewBinding.multiCheckBox.isSelected) {
                    IMChatMessageMultipleSelectObserver.SelectionState.addMessage(data)
                } else {
                    IMChatMessageMultipleSelectObserver.SelectionState.removeMessage(data)
                }
                return
            }
            // Same toggle as the zero-delay branch, but behind the debounce; the timestamp below
            // is set whether or not the toggle ran.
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
