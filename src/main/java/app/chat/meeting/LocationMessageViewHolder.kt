/*
 * Binds a location chat message to its row: the location view gets the message's location content,
 * clicks are throttled, long presses go through dispatchEvent, and a time label and sending-status
 * view are filled in. bind stores the message first, because updateSendTime reads and changes that
 * stored copy. bindWithPayloads later applies partial Bundle updates, but only while the message
 * id still matches the stored one.
 */
package app.chat.meeting

import im.ids.MessageReadUtils
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat.res.R
import app.time.TimeFormatter
import app.drawable2.ThemeManager
import app.common.ViewUtils
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMMessageLocationItemView
import com.im.sdk.view.message.widget.IMMessageSendingView
import im.ids.MessageStatusHelper

class LocationMessageViewHolder(
    view: View,
    oss: OSS?,
    imContext: IMSdk.ImContext,
    imDelegate: IMSdk.ImDelegate?,
    chatViewCallback: ChatView.ChatViewCallback?,
    uiSetting: ImUiSetting,
) : MessageCellView(view, oss, imContext, chatViewCallback, imDelegate, uiSetting) {

    /**
     * Last bound message; if it is still null, updateSendTime formats a time of 0.
     */
    private var message: MessageVo? = null

    /**
     * Only group messages show the sending-status view with the status and read flag; other
     * messages hide it, and a missing view is skipped.
     */
    private fun updateSendStatus(status: Int, showReadState: Boolean, message: MessageVo) {
        if (message.isGroup) {
            this.itemView.findViewById<IMMessageSendingView>(R.id.sendingStatusView)?.let {
                ViewUtils.show(it)
            }
            val clock = this.itemView.findViewById<IMMessageSendingView>(R.id.sendingStatusView)
            clock?.showMessageStatus(status, showReadState)
        } else {
            this.itemView.findViewById<IMMessageSendingView>(R.id.sendingStatusView)?.let {
                ViewUtils.hide(it)
            }
        }
    }

    /**
     * A zero argument keeps the stored field; e.g. updateSendTime(0, 42) on a group message sets
     * seq to 42 and formats 42.
     */
    private fun updateSendTime(sendTime: Long, seq: Long) {
        val time: Long
        if (seq != 0L) {
            message?.seq = seq
        }
        if (sendTime != 0L) {
            message?.sendTime = sendTime
        }

        time = message?.let { message ->
            if (message.isGroup) {
                // 群消息显示序号
                message.seq
            } else {
                // 单聊显示发送时间
                message.sendTime
            }
        } ?: 0L

        val formatTime = TimeFormatter.instance.formatTime(time, message?.displayTime)

        itemView.findViewById<TextView>(R.id.timeTextView)?.text = formatTime
    }

    /**
     * Drops clicks that come no more than interval ms after the previous click, and even dropped
     * clicks reset lastClickTime: with 400 ms, taps at t, t+300 and t+600 dispatch only the first,
     * since 600-300 is under 400.
     */
    class DebouncedClickListener(
        private val interval: Long,
        private val holder: LocationMessageViewHolder
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (interval == 0L) {
                // 不做节流直接回调
                holder.dispatchEvent(v, holder.layoutPosition, holder.getItem(holder.layoutPosition), false)
                return
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                holder.dispatchEvent(v, holder.layoutPosition, holder.getItem(holder.layoutPosition), false)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    override fun resetAnimations() {
        super.resetAnimations()
        animateSelectHint(ThemeManager.getInstance().theme.chatStyle)
    }

    override fun bind(messageVo: MessageVo, position: Int) {
        super.bind(messageVo, position)
        message = messageVo
        // Returning true consumes the long press, so the click listener does not also fire.
        contentView?.setOnLongClickListener {
            dispatchEvent(it, adapterPosition, getItem(layoutPosition), true)
            return@setOnLongClickListener true
        }

        // Uses !!, so a layout without locationItemView throws here.
        itemView.findViewById<IMMessageLocationItemView>(R.id.locationItemView)!!
            .backgroundTintList = ColorStateList.valueOf(-1)
        contentView?.setMessageBackgroundColor(Color.TRANSPARENT)
        messageVo.locationContent?.let { locationContent ->
            itemView.findViewById<IMMessageLocationItemView>(R.id.locationItemView)!!
                .bindData(locationContent, messageVo.isGroup, imContext, uiSetting)
        }
        // Each bind makes a new listener, so the throttle window starts fresh whenever the row is
        // rebound.
        contentView?.setOnClickListener(
            DebouncedClickListener(
                400L,
                this@LocationMessageViewHolder
            )
        )

        // Zeros keep the fields of the message just stored, so this only refreshes the label.
        updateSendTime(0, 0)
        updateSendStatus(
            messageVo.sendState,
            MessageReadUtils.shouldShowRead(messageVo.mediaType),
            messageVo
        )
    }

    override fun bindWithPayloads(imMessage: MessageVo, position: Int, payloads: List<Any>) {
        super.bindWithPayloads(imMessage, position, payloads)
        if (payloads.isEmpty()) {
            return
        }
        // Skips payloads meant for a message other than the one this row last bound.
        if (imMessage.mid != message?.mid) {
            return
        }
        // Every payload in the batch is applied in order.
        payloads.forEach { payload ->
        when (payload) {
            is Bundle -> {
                // Non-Bundle payloads and other keys are ignored; CreateTime goes into the seq
                // slot, which group rows display.
                payload.keySet().forEach { key ->
                    when (key) {
                        "SendTime" -> updateSendTime(payload.getLong("SendTime", 0L), 0)
                        "MessageStatus" -> {
                            val sendState = payload.getInt("MessageStatus", 0)
                            updateSendStatus(
                                sendState,
                                MessageReadUtils.shouldShowRead(imMessage.mediaType),
                                imMessage
                            )
                            // Runs after the status view is updated, with the same new state.
                            resetSelectWidth(sendState)
                        }

                        "CreateTime" -> updateSendTime(0L, payload.getLong("CreateTime", 0))
                    }
                }
            }
        }
        }
    }

}
