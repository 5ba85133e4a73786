/*
 * Renders a red-packet chat message in a MessageCellView cell and applies partial updates to it.
 * bind stores the message in currentMessage, styles the content view, binds the red-packet widget,
 * then refreshes the time, the sending status and the cover visibility. bindWithPayloads sends
 * Bundle payloads to the same helpers, but only while the payload's message id matches
 * currentMessage, so bind must run first. Taps go through a throttling listener that forwards to
 * dispatchEvent.
 */
package app.chat.meeting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.ColorRes
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.common.ViewUtils
import app.res2.getColor
import app.res2.getDimensionPixelSize
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.message.widget.IMRedPacketMessageView
import im.message.FlagDecoder
import im.ids.MessageReadUtils
import app.time.TimeFormatter

class RedPacketMessageViewHolder(
    view: View,
    oss: OSS?,
    imContext: IMSdk.ImContext,
    imDelegate: IMSdk.ImDelegate?,
    chatViewCallback: ChatView.ChatViewCallback?,
    uiSetting: ImUiSetting
) : MessageCellView(view, oss, imContext, chatViewCallback, imDelegate, uiSetting) {

    private val mainTextColor = ContextCompat.getColor(view.context, ColorRes.mainText)
    private val subTextColor = ContextCompat.getColor(view.context, ColorRes.subText)
    private val timeTextColor = ContextCompat.getColor(view.context, ColorRes.timeText)

    // 最近一次绑定的消息，局部更新只作用于它
    private var currentMessage: MessageVo? = null

    /**
     * 更新消息发送状态标识
     * @param messageStatus 消息状态
     * @param hasRead 是否已读
     * @param message 消息对象
     */
    private fun updateSendingStatus(messageStatus: Int, hasRead: Boolean, message: MessageVo) {
        // Only group messages show the status view; in other chats it is hidden and messageStatus
        // and hasRead are ignored.
        if (message.isGroup) {
            // 群聊：显示状态视图
            itemView.findViewById<IMMessageSendingView>(ResourceIds.sendingView)?.let {
                ViewUtils.show(it)
                it.showMessageStatus(messageStatus, hasRead)
            }
        } else {
            // 非群聊：隐藏状态视图
            itemView.findViewById<IMMessageSendingView>(ResourceIds.sendingView)?.let {
                ViewUtils.hide(it)
            }
        }
    }

    /**
     * 更新时间显示
     * @param sendTime 发送时间
     * @param seq 序列号
     */
    private fun updateTimeText(sendTime: Long, seq: Long) {
        // Zero means "no new value": bind passes 0 and 0 just to reformat the time, and each
        // payload passes one non-zero value that is stored first.
        if (seq != 0L) {
            currentMessage?.seq = seq
        }
        if (sendTime != 0L) {
            currentMessage?.sendTime = sendTime
        }
        // Group messages show seq and others show sendTime, so a SendTime payload on a group
        // message is stored but the shown text still comes from seq.
        val time = if (currentMessage?.isGroup == true)
            currentMessage?.seq ?: 0L
        else
            currentMessage?.sendTime ?: 0L
        // With no bound message, the time is 0 and displayTime is null.
        val timeText: String = TimeFormatter.instance.formatTime(time, currentMessage?.displayTime)
        itemView.findViewById<TextView>(ResourceIds.timeText)?.text = timeText
    }

    /**
     * 更新撤回状态显示
     * @param message 消息对象
     */
    private fun updateRecallState(message: MessageVo) {
        val flags = FlagDecoder.decodeFlags(message.statusFlags)
        // The first decoded flag marks a recalled message.
        if (flags[0] as Boolean) {           //如果是撤回消息
            itemView.findViewById<View>(ResourceIds.redPacketCover)?.visibility = View.GONE   //隐藏红包封面
        } else {
            // The cover is set back to visible, so a holder reused after a recalled message does
            // not keep it hidden.
            itemView.findViewById<View>(ResourceIds.redPacketCover)?.visibility = View.VISIBLE
        }
    }

    override fun bind(message: MessageVo, conversationType: Int) {
        super.bind(message, conversationType)
        // This is set before updateTimeText, which reads the time fields from currentMessage and
        // not from its arguments.
        this.currentMessage = message

        contentView?.showBottom(false)
        contentView?.setMessageBackgroundColor(getColor(ColorRes.messageBackground))
        // The same red-packet padding is applied on all four sides.
        contentView?.setPadding(
            getDimensionPixelSize(Dimens.redPacketPadding),
            getDimensionPixelSize(Dimens.redPacketPadding),
            getDimensionPixelSize(Dimens.redPacketPadding),
            getDimensionPixelSize(Dimens.redPacketPadding)
        )

        // 绑定红包内容
        itemView.findViewById<IMRedPacketMessageView>(ResourceIds.redPacketView)
            ?.bind(
                message.redPacketContent,
                message.chatId
            )
        // 更新时间
        updateTimeText(0L, 0L)
        // 更新发送状态
        updateSendingStatus(message.sendState, MessageReadUtils.shouldShowRead(message.mediaType), message)

        // 绑定点击事件
        if (message.redPacketContent != null)
            // This waits 400 ms between dispatched taps on the content view.
            contentView?.setOnClickListener(ThrottledClickListener(400, this))   //防连击
        // updateRecallState
        updateRecallState(message)
    }

    override fun bindWithPayloads(
        imMessage: MessageVo,
        positionInGroup: Int,
        payloads: List<Any>
    ) {
        super.bindWithPayloads(imMessage, positionInGroup, payloads)
        if (payloads.isEmpty()) return
        // A payload meant for another message is dropped if this holder has since been bound to a
        // different message.
        if (imMessage.mid != currentMessage?.mid) return
        // Every payload is read in order, and only a Bundle is applied; any other payload type is
        // silently skipped.
        for (payload in payloads) {
        val bundle = payload as? Bundle ?: continue
        // Keys are handled in the Bundle's iteration order, and unknown keys are ignored.
        for (key in bundle.keySet()) {
            when (key) {
                "MessageStatus" -> {
                    val newStatus = bundle.getInt(key, 0)
                    updateSendingStatus(newStatus, MessageReadUtils.shouldShowRead(imMessage.mediaType), imMessage)
                    // The selection width is recalculated from the new status after the status
                    // view is updated.
                    resetSelectWidth(newStatus)
                }
                "SendTime" -> updateTimeText(
                    bundle.getLong("SendTime", 0),
                    0
                )
                "CreateTime" -> updateTimeText(
                    0,
                    bundle.getLong("CreateTime", 0)
                )
                "MessageDelStatus" -> {
                    // The new flags are written into the message object, so a later bind of the
                    // same object shows the same recall state.
                    imMessage.statusFlags = bundle.getInt(key, 0)
                    updateRecallState(imMessage)
                }
            }
        }
        }
    }

    private class ThrottledClickListener(
        private val interval: Long,
        private val holder: RedPacketMessageViewHolder
    ) : View.OnClickListener {
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            // An interval of zero turns throttling off, so every tap is dispatched.
            if (interval == 0L) {
                holder.dispatchEvent(v, holder.layoutPosition, holder.getItem(holder.layoutPosition), false)
                return
            }
            if (android.os.SystemClock.elapsedRealtime() - lastClickTime > interval) {
                holder.dispatchEvent(v, holder.layoutPosition, holder.getItem(holder.layoutPosition), false)
            }
            // The time is updated even for suppressed taps, so fast tapping keeps extending the
            // window: with 400 ms, taps at 0, +300 and +600 dispatch only the first, because each
            // gap is 300.
            lastClickTime = android.os.SystemClock.elapsedRealtime()
        }
    }
}
