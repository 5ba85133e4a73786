/*
 * Renders a virtual-currency transfer message as a chat cell showing the formatted amount with the
 * coin name, a congratulation text and a double-bordered image, plus time and send status. bind()
 * fills the cell and stores the message, and bindWithPayloads() applies time and status updates
 * only when the message id matches that stored one. Views are looked up by id on each use rather
 * than kept in fields. Taps on the bubble go through ThrottledClickListener, which forwards them
 * to dispatchEvent.
 */
package app.chat.meeting

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.ColorRes
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.media4.PackedId
import app.res2.getColor
import common.hide
import common.show
import app.time.TimeFormatter
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMMessageSendingView
import im.ids.MessageReadUtils

class VirtualCurrencyTransferViewHolder(
    view: View,
    session: OSS?,
    imContext: IMSdk.ImContext,
    imDelegate: IMSdk.ImDelegate?,
    chatListener: ChatView.ChatViewCallback?,
    uiSetting: ImUiSetting,
) : MessageCellView(
    view, session, imContext, chatListener, imDelegate, uiSetting
) {


    /**
     * Set by bind. updateTime reads and writes it, and bindWithPayloads matches incoming mids
     * against it.
     */
    private var message: MessageVo? = null

    private val color = ContextCompat.getColor(view.context, ColorRes.transferAccentColor)

    /**
     * The indicator shows only for group messages; a one-to-one message hides it.
     */
    private fun updateSendingStatus(status: Int, showRead: Boolean, message: MessageVo) {
        if (message.isGroup) {
            itemView.findViewById<IMMessageSendingView>(ResourceIds.imvMessageSendingStatus)?.show()
            itemView.findViewById<IMMessageSendingView>(ResourceIds.imvMessageSendingStatus)
                ?.showMessageStatus(status, showRead)
        } else {
            itemView.findViewById<IMMessageSendingView>(ResourceIds.imvMessageSendingStatus)?.hide()
        }
    }

    /**
     * Zero means no change for either value. A group message displays seq and any other message
     * displays sendTime; with no bound message, 0 is formatted.
     */
    private fun updateTime(sendTime: Long, seq: Long) {
        if (seq != 0L) {
            message?.seq = seq
        }
        if (sendTime != 0L) {
            message?.sendTime = sendTime
        }
        val time = message?.let { message ->
            return@let if (message.isGroup) message.seq else message.sendTime
        } ?: 0L
        val formatted = TimeFormatter.instance.formatTime(time, message?.displayTime)
        itemView.findViewById<TextView>(ResourceIds.itChatTime)?.text = formatted
    }

    override fun bind(message: MessageVo, pos: Int) {
        super.bind(message, pos)

        this.message = message

        contentView?.showBottom(true)
        itemView.findViewById<View>(ResourceIds.tvCongratulate)?.show()

        contentView?.setMessageBackgroundColor(getColor(ColorRes.transferBubbleColor))
        val messageColor = ThemeManager.getInstance().theme.outerColor
        val accentColor = ThemeManager.getInstance().theme.innerColor
        // The outer and inner theme colors form the double border that is set as the
        // congratulation image's background.
        val toDoubleBorderColor = DrawableFactory.instance.buildDoubleBorder(
            messageColor,
            accentColor
        )
        itemView.findViewById<View>(ResourceIds.ivCongratulateImg)?.setBackground(toDoubleBorderColor)
        // Amount and decimals default to 0 when absent. The text is cleared when there is no
        // transfer content, so a recycled cell does not keep an earlier amount.
        if (message.virtualCurrencyContent != null) {
            // PackedId turns the amount and the decimal count into the displayed string, and the
            // coin name follows after one space.
            val payload = PackedId.of(
                message.virtualCurrencyContent?.amount ?: 0L,
                message.virtualCurrencyContent?.coinDecimal ?: 0
            ).toPayloadString()

            itemView.findViewById<TextView>(ResourceIds.tvAccount)!!
                .setText(payload + " " + (message.virtualCurrencyContent?.coinName))
            itemView.findViewById<TextView>(ResourceIds.tvCongratulate)!!
                .setText(context.getString(StringIds.transferCongratulate))
        } else {
            itemView.findViewById<TextView>(ResourceIds.tvAccount)?.text = ""
            itemView.findViewById<TextView>(ResourceIds.tvCongratulate)?.text = ""
        }
        // Zeros reformat the label from the stored message without changing its times.
        updateTime(0L, 0L)
        val showRead = MessageReadUtils.shouldShowRead(message.mediaType)
        updateSendingStatus(message.sendState, showRead, message)
        // A new listener is created on every bind, so the throttle's last-click time starts at 0
        // for each bound message.
        contentView?.setOnClickListener(ThrottledClickListener(400, this))
    }

    // 实现 UI 层防抖交互
    class ThrottledClickListener(
        private val intervalMs: Long,
        private val holder: VirtualCurrencyTransferViewHolder
    ) : View.OnClickListener {
        /**
         * Starts at 0, so the first tap passes whenever elapsedRealtime is already past
         * intervalMs.
         */
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // An interval of 0 turns throttling off. Every tap then dispatches the item at the
            // holder's current layout position.
            if (intervalMs == 0L) {
                holder.dispatchEvent(v, holder.layoutPosition, holder.getItem(holder.layoutPosition), false)
                return
            }
            // 连点判断（避免重复触发）
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                holder.dispatchEvent(v, holder.layoutPosition, holder.getItem(holder.layoutPosition), false)
            }
            // This is recorded on every tap, including dropped ones, so each gap is measured from
            // the previous tap and not from the last dispatched one. With 400 ms, taps at 0, 300
            // and 600 ms dispatch only the first.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    override fun bindWithPayloads(
        imMessage: MessageVo, pos: Int, payloadList: List<Any>
    ) {
        super.bindWithPayloads(imMessage, pos, payloadList)
        if (payloadList.isEmpty()) return
        // Payloads for a different message id are dropped, so a late update cannot change a cell
        // rebound to another message.
        if (imMessage.mid != this.message?.mid) return
        for (payload in payloadList) {
        val bundle = payload as? Bundle ?: continue
        for (key in bundle.keySet()) {
            if (key == null) continue
            // Missing time values read as 0 and leave the stored time unchanged. A status change
            // also resets the selection width.
            when (key) {
                "SendTime" -> {
                    val sendTime = bundle.getLong("SendTime", 0L)
                    updateTime(sendTime, 0L)
                }

                "CreateTime" -> {
                    val seq = bundle.getLong("CreateTime", 0L)
                    updateTime(0L, seq)
                }

                "MessageStatus" -> {
                    val sendState = bundle.getInt("MessageStatus")
                    val showRead =
                        MessageReadUtils.shouldShowRead(imMessage.mediaType)
                    updateSendingStatus(sendState, showRead, imMessage)
                    resetSelectWidth(sendState)
                }
            }
        }
        }
    }
}
