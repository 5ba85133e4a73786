/*
 * Binds one voice-message row in a chat list, either fully in bind or partially in
 * bindWithPayloads. bind stores the message in currentMessage and routes every tap, long press and
 * seek-bar event either to the base class's dispatchEvent or to the seek-bar listener. It then
 * redraws the time label and the send status. Later payloads take effect only while the incoming
 * message id still matches currentMessage, and they reuse the same two update methods. Group and
 * one-to-one messages differ in background colours, in which stored time is shown, in time colour,
 * and in whether the send-status and retry controls appear.
 */
package app.chat.meeting

import im.ids.MessageReadUtils
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.ColorRes
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.drawable2.ThemeManager
import app.common.ViewUtils
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.message.widget.IMMessageVoiceItemView
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar
import im.ids.MessageStatusHelper
import app.time.TimeFormatter

class VoiceMessageViewHolder(
    itemView: View,
    imContext: IMSdk.ImContext,
    private val messageConfig: OSS?,
    messageProvider: IMSdk.ImDelegate?,
    val listener: ChatView.SeekBarListener?,
    callback: ChatView.ChatViewCallback?,
    imUiSetting: ImUiSetting
) : MessageCellView(itemView, messageConfig, imContext, callback, messageProvider, imUiSetting) {
    /**
     * Replaced on every bind. bindWithPayloads compares its mid with incoming updates, and
     * updateTime both writes new times into it and reads them back to draw the label.
     */
    private var currentMessage: MessageVo? = null
    private val tintPrimary: Int
    private val tintSecondary: Int

    // Ignores clicks that follow the previous one within [interval] ms; an interval of 0 disables the throttle.
    class ThrottledItemClick internal constructor(private val interval: Long, private val holder: VoiceMessageViewHolder) : View.OnClickListener {
        /**
         * Starts at 0, so the first tap is measured against device uptime and normally passes.
         */
        private var lastClickTime: Long = 0

        override fun onClick(view: View) {
            if (interval == 0L) {
                holder.dispatchEvent(view, holder.getLayoutPosition(), holder.getItem(holder.getLayoutPosition()), false)
            } else {
                // The timestamp is refreshed after every tap, whether or not it was suppressed, so
                // steady tapping keeps pushing the window forward. With 400 ms, taps at 1000, 1300
                // and 1600 dispatch only the first, because each later gap is 300.
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    holder.dispatchEvent(view, holder.getLayoutPosition(), holder.getItem(holder.getLayoutPosition()), false)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Same throttle as ThrottledItemClick, attached to the retry button.
     */
    class ThrottledRetryClick internal constructor(private val interval: Long, private val holder: VoiceMessageViewHolder) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(view: View) {
            if (interval == 0L) {
                // Unlike the other three throttled listeners, this one resolves the row by adapter
                // position rather than layout position.
                val item = holder.getItem(holder.getAdapterPosition())
                holder.dispatchEvent(view, holder.getAdapterPosition(), item, false)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    val item2 = holder.getItem(holder.getAdapterPosition())
                    holder.dispatchEvent(view, holder.getAdapterPosition(), item2, false)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Same throttle, attached to the replay button.
     */
    class ThrottledReplayClick internal constructor(private val interval: Long, private val holder: VoiceMessageViewHolder) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(view: View) {
            if (interval == 0L) {
                holder.dispatchEvent(view, holder.getLayoutPosition(), holder.getItem(holder.getLayoutPosition()), false)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    holder.dispatchEvent(view, holder.getLayoutPosition(), holder.getItem(holder.getLayoutPosition()), false)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Same throttle, attached to the play button.
     */
    class ThrottledPlayClick internal constructor(private val interval: Long, private val holder: VoiceMessageViewHolder) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(view: View) {
            if (interval == 0L) {
                holder.dispatchEvent(view, holder.getLayoutPosition(), holder.getItem(holder.getLayoutPosition()), false)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    holder.dispatchEvent(view, holder.getLayoutPosition(), holder.getItem(holder.getLayoutPosition()), false)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    init {
        // A long press on the voice item goes to onItemLongClick, which reports it as a long-press
        // event.
        val voiceItemView = itemView.findViewById<IMMessageVoiceItemView?>(ResourceIds.voiceItemView)
        if (voiceItemView != null) {
            voiceItemView.setOnLongClickListener(View.OnLongClickListener { view: View -> this.onItemLongClick(this@VoiceMessageViewHolder, view) })
        }
        // Both tints are resolved once per holder from the context, not on each bind.
        this.tintPrimary = androidx.core.content.ContextCompat.getColor(context, ColorRes.tintPrimary)
        this.tintSecondary = androidx.core.content.ContextCompat.getColor(context, ColorRes.tintSecondary)
    }

    override fun bind(message: MessageVo, position: Int) {
        super.bind(message, position)
        this.currentMessage = message
        val voiceItemView = itemView.findViewById<IMMessageVoiceItemView>(ResourceIds.voiceItemView)
        if (voiceItemView != null) {
            voiceItemView.bindData(message, this.messageConfig, imContext)
        }
        // Group messages take the theme's group background and border pair, and all others take
        // the standard pair, so a recycled holder is recoloured on every bind.
        if (message.isGroup()) {
            val messageContentView = contentView
            if (messageContentView != null) {
                val themeCompanion = ThemeManager.Companion
                messageContentView.setMessageBackgroundColor(themeCompanion.getInstance().theme.groupMessageBackgroundColor, themeCompanion.getInstance().theme.groupMessageBorderColor)
            }
        } else {
            val messageContentView2 = contentView
            if (messageContentView2 != null) {
                val themeCompanion2 = ThemeManager.Companion
                messageContentView2.setMessageBackgroundColor(themeCompanion2.getInstance().theme.messageBackgroundColor, themeCompanion2.getInstance().theme.messageBorderColor)
            }
        }
        // New listener objects are created on each bind, so throttle timing starts fresh for each
        // bound message.
        itemView.findViewById<AppCompatImageView?>(ResourceIds.voiceItemButton)?.setOnClickListener(ThrottledItemClick(400, this))
        itemView.findViewById<AppCompatImageView?>(ResourceIds.voicePlayButton)?.setOnClickListener(ThrottledPlayClick(400, this))
        itemView.findViewById<View?>(ResourceIds.voiceReplayButton)?.setOnClickListener(ThrottledReplayClick(400, this))
        // The seek bar and the retry button are looked up with !!, so the layout must contain both
        // or binding throws a NullPointerException.
        itemView.findViewById<IMVoiceTouchSeekBar>(ResourceIds.voiceSeekBar)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Item and position are read when the event fires, not captured at bind, so a row
                // that has moved reports its current item.
                val item = this@VoiceMessageViewHolder.getItem(this@VoiceMessageViewHolder.getLayoutPosition())
                val callback = this@VoiceMessageViewHolder.listener
                if (callback != null) {
                    callback.onProgressChanged(seekBar, progress, fromUser, item, this@VoiceMessageViewHolder.getLayoutPosition())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                val item = this@VoiceMessageViewHolder.getItem(this@VoiceMessageViewHolder.getLayoutPosition())
                val callback = this@VoiceMessageViewHolder.listener
                if (callback != null) {
                    callback.onStopTrackingTouch(seekBar, item, seekBar?.progress ?: 0, this@VoiceMessageViewHolder.getLayoutPosition())
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val item = this@VoiceMessageViewHolder.getItem(this@VoiceMessageViewHolder.getLayoutPosition())
                val callback = this@VoiceMessageViewHolder.listener
                if (callback != null) {
                    callback.onStartTrackingTouch(seekBar, item, seekBar.getProgress(), this@VoiceMessageViewHolder.getLayoutPosition())
                }
            }
        })
        // A long press on the seek bar is reported as a long-press event on the content view. A
        // plain click is reported as a tap with the seek bar as the event view.
        itemView.findViewById<IMVoiceTouchSeekBar>(ResourceIds.voiceSeekBar)!!.setLongClickListener { this@VoiceMessageViewHolder.onContentLongClick(this@VoiceMessageViewHolder) }
        itemView.findViewById<View>(ResourceIds.retryMessageBtn)!!.setOnClickListener(ThrottledRetryClick(400, this))
        itemView.findViewById<IMVoiceTouchSeekBar>(ResourceIds.voiceSeekBar)!!.setClickListener { this@VoiceMessageViewHolder.onContentClick(this@VoiceMessageViewHolder) }
        // Passing zeros stores neither time. It only redraws the label from the message's own
        // values.
        updateTime(0L, 0L)
        // Whether the read state is shown depends on the media type, not on the send state.
        updateSendStatus(message.getSendState(), MessageReadUtils.shouldShowRead(message.getMediaType()), message)
    }

    override fun bindWithPayloads(messageVo: MessageVo, position: Int, payloads: List<Any>) {
        // An empty payload list leaves the row unchanged.
        if (payloads.isEmpty()) {
            return
        }
        val currentMessage = currentMessage
        val mid: String? = messageVo.getMid()
        // Drops updates meant for another message, for example when the holder has been rebound
        // since the update was posted. A null currentMessage fails the check unless the incoming
        // mid is also null.
        if (mid != currentMessage?.getMid()) {
            return
        }
        // Only the first payload is checked for the "play" marker. The seek bar progress is set
        // from getRetryCount, and isFlagged then chooses between play and stopPlay.
        if ("play" == payloads[0]) {
            Log.d("TAG", "voice=====> onBind ==  " + messageVo.getRetryCount().toString() + "  " + position + "   " + messageVo.isFlagged().toString())
            itemView.findViewById<IMVoiceTouchSeekBar>(ResourceIds.voiceSeekBar)!!.setProgress(messageVo.getRetryCount())
            if (messageVo.isFlagged()) {
                val voiceItemView = itemView.findViewById<IMMessageVoiceItemView>(ResourceIds.voiceItemView)!!
                voiceItemView.play(messageVo.isGroup())
            } else {
                val voiceItemView2 = itemView.findViewById<IMMessageVoiceItemView>(ResourceIds.voiceItemView)!!
                voiceItemView2.stopPlay(messageVo.isGroup())
            }
        }
        // Every payload in the batch is read in order; any that is not a Bundle is skipped.
        for (bundle in payloads) {
        if (bundle !is Bundle) {
            continue
        }
        val keySet = bundle.keySet()
        keySet.forEach { key: String? ->
            if (key != null) {
                // Keys are matched by hash code first, then by value.
                val hash = key.hashCode()
                // A key matching none of the three names is ignored. The string comparison after
                // each hash match keeps a key that shares a hash from being taken for one of them.
                if (hash != -932289015) {
                    if (hash != -758609223) {
                        if (hash == 1312093845 && key == "SendTime") {
                            // A new send time is stored and the label is redrawn. Only non-group
                            // messages show this value.
                            updateTime(bundle.getLong("SendTime", 0L), 0L)
                        }
                    } else if (key == "MessageStatus") {
                        val status = bundle.getInt("MessageStatus", 0)
                        // A status update first redraws the sending view and retry button, then
                        // passes the same status to resetSelectWidth.
                        updateSendStatus(status, MessageReadUtils.shouldShowRead(messageVo.getMediaType()), messageVo)
                        resetSelectWidth(status)
                    }
                } else if (key == "CreateTime") {
                    // CreateTime is passed as the seq argument. For a group message, whose label
                    // shows seq, this changes the displayed time. For other messages it only
                    // updates the stored seq.
                    updateTime(0L, bundle.getLong("CreateTime", 0L))
                }
            }
        }
        }
    }

    /**
     * Returning true consumes the long press, so the view does not also report a click for the
     * same gesture.
     */
    private fun onItemLongClick(holder: VoiceMessageViewHolder, view: View): Boolean {
        holder.dispatchEvent(view, holder.getAdapterPosition(), holder.getItem(holder.getAdapterPosition()), true)
        return true
    }

    private fun onContentLongClick(holder: VoiceMessageViewHolder) {
        // Uses the base class's contentView as the event view, and resolves position by adapter
        // position, like the other long-press handler.
        holder.dispatchEvent(holder.contentView, holder.getAdapterPosition(), holder.getItem(holder.getAdapterPosition()), true)
    }

    private fun onContentClick(holder: VoiceMessageViewHolder) {
        // Resolves the row by layout position, matching the tap listeners rather than the
        // long-press handlers.
        holder.dispatchEvent(holder.itemView.findViewById<View>(ResourceIds.voiceSeekBar), holder.getLayoutPosition(), holder.getItem(holder.getLayoutPosition()), false)
    }

    /**
     * Only group messages show the sending view and the retry controls; for other messages both
     * are hidden. isAcked is passed unchanged to showMessageStatus.
     */
    private fun updateSendStatus(messageStatus: Int, isAcked: Boolean, message: MessageVo) {
        if (message.isGroup()) {
            val sendingView = itemView.findViewById<IMMessageSendingView?>(ResourceIds.messageSendingView)
            if (sendingView != null) {
                ViewUtils.show(sendingView)
            }
            val sendingView2 = itemView.findViewById<IMMessageSendingView?>(ResourceIds.messageSendingView)
            sendingView2?.showMessageStatus(messageStatus, isAcked)

            // The voice item view is required here (!!) and takes the same failure flag that
            // decides whether the retry button is visible.
            val voiceItemView = itemView.findViewById<IMMessageVoiceItemView>(ResourceIds.voiceItemView)!!
            voiceItemView.setMessageIsSendFailed(message.isSendFailure())
            if (message.isSendFailure()) {
                val messageContentView = itemView.findViewById<View?>(ResourceIds.retryMessageBtn)
                if (messageContentView != null) {
                    ViewUtils.show(messageContentView)
                }
            } else {
                val messageContentView2 = itemView.findViewById<View?>(ResourceIds.retryMessageBtn)
                if (messageContentView2 != null) {
                    ViewUtils.hide(messageContentView2)
                }
            }
        } else {
            val sendingView3 = itemView.findViewById<IMMessageSendingView?>(ResourceIds.messageSendingView)
            if (sendingView3 != null) {
                ViewUtils.hide(sendingView3)
            }
            itemView.findViewById<View?>(ResourceIds.retryMessageBtn)?.let { ViewUtils.hide(it) }
        }
    }

    // Stores the non-zero times on the current message and refreshes the time label.
    private fun updateTime(sendTime: Long, seq: Long) {
        // Zero means no new value, so a real time of 0 is never stored. For example,
        // updateTime(1700, 0) changes only the send time.
        if (seq != 0L) {
            currentMessage?.setSeq(seq)
        }
        if (sendTime != 0L) {
            currentMessage?.setSendTime(sendTime)
        }
        val formatter = TimeFormatter.instance
        // Group messages display seq, and others display sendTime. With no currentMessage the
        // timestamp is 0, and the message's display time is passed to the formatter alongside it.
        val timestamp = if (currentMessage?.isGroup() == true) currentMessage?.getSeq() ?: 0L else currentMessage?.getSendTime() ?: 0L
        val messageTimestamp = formatter.formatTime(timestamp, currentMessage?.getDisplayTime())
        itemView.findViewById<TextView?>(ResourceIds.messageTimeText)?.setText(messageTimestamp)

        // The label colour follows the same group or one-to-one split as the timestamp, so it is
        // reset on every call.
        if (currentMessage?.isGroup() == true) {
            val textView = itemView.findViewById<TextView?>(ResourceIds.messageTimeText)
            if (textView != null) {
                val colorTimestamp = ThemeManager.getInstance().theme.groupTimeColor
                textView.setTextColor(colorTimestamp)
            }
        } else {
            val textView2 = itemView.findViewById<TextView?>(ResourceIds.messageTimeText)
            if (textView2 != null) {
                val colorTime = ThemeManager.getInstance().theme.timeColor
                textView2.setTextColor(colorTime)
            }
        }
    }
}
