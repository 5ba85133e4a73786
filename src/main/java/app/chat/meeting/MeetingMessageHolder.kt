/*
 * Renders a chat cell for a meeting or call record. bind chooses padding side, theme colors and
 * line background by whether the message is a group message, fills the text and icon from the
 * meeting result, then draws the time and the sending status. The last bound message is kept in
 * currentMessage, which the time updater reads and writes, so bind must store it before that call.
 * Partial refreshes arrive as Bundle payloads through bindWithPayloads and reuse the same time and
 * status helpers, but only while the holder still shows the message with the same mid. Taps on the
 * content view go through a throttling listener that forwards them to dispatchEvent.
 */
package app.chat.meeting

import im.ids.MessageReadUtils
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat.res.R
import app.time.DurationFormatter
import app.time.TimeFormatter
import app.conversation.ShareMeModel
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import common.gone
import common.visible
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMMessageSendingView
import im.ids.MessageStatusHelper
import java.util.concurrent.TimeUnit

/**
 * Every constructor argument is passed straight to MessageCellView; this holder adds only its own
 * state in currentMessage and paddingPx.
 */
class MeetingMessageHolder(
    view: View,
    ossCore: OSS?,
    imContext: IMSdk.ImContext,
    imDelegate: IMSdk.ImDelegate?,
    chatViewCallback: ChatView.ChatViewCallback?,
    uiSetting: ImUiSetting
) :
    MessageCellView(view, ossCore, imContext, chatViewCallback, imDelegate, uiSetting) {
    /**
     * Set on each bind and compared by mid in bindWithPayloads to drop payloads meant for an
     * earlier message; updateTimeText also writes payload times into it.
     */
    private var currentMessage: MessageVo? = null
    /**
     * Stays 0 in this class, so the padding applied in bind is zero on whichever side it is set.
     */
    private var paddingPx = 0

    init {
        // With 400 ms, a tap within 400 ms of the previous tap is not dispatched.
        contentView?.setOnClickListener(
            ClickThrottleListener(
                400,
                this
            )
        )
    }

    /**
     * Sets the text and puts iconRes at the start side at its intrinsic size; passing 0 leaves no
     * drawable there.
     */
    private fun bindTextAndIcon(message: MessageVo, textView: TextView, text: String, iconRes: Int) {
        textView.text = text
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    /**
     * Only group messages show the sending view, which receives the state and flag as given; other
     * messages hide it, so a recycled cell does not keep a status left over from a group message.
     */
    private fun updateSendingStatus(data: Int, isReceiver: Boolean, messageVo: MessageVo) {
        if (messageVo.isGroup) {
            itemView.findViewById<IMMessageSendingView>(R.id.sending_wrapper)?.visible()
            itemView.findViewById<IMMessageSendingView>(R.id.sending_wrapper)
                ?.showMessageStatus(data, isReceiver)
        } else {
            itemView.findViewById<IMMessageSendingView>(R.id.sending_wrapper)?.gone()
        }
    }

    /**
     * A zero argument means leave that field unchanged, so bind passes (0, 0) only to redraw from
     * currentMessage. Group messages show seq and others show sendTime: a group message given
     * sendTime 5000 stores it but still shows its seq.
     */
    private fun updateTimeText(sendTime: Long, seq: Long) {
        if (seq != 0L) {
            currentMessage?.seq = seq
        }
        if (sendTime != 0L) {
            currentMessage?.sendTime = sendTime
        }
        val time = if (currentMessage?.isGroup == true) {
            currentMessage?.seq ?: 0L
        } else {
            currentMessage?.sendTime ?: 0L
        }
        val textTime = TimeFormatter.instance.formatTime(time, currentMessage?.displayTime)
        itemView.findViewById<TextView>(R.id.tv_time_text)?.text = textTime
    }

    private fun bindMeetingContent(textView: TextView, message: MessageVo) {
        val meetingContentV2 = message.meetingContentV2
        val repository = imContext.currentUser as? ShareMeModel
        val selfUid = repository?.uid ?: ""
        val meetingType = meetingContentV2?.getMeetingType()
        // Types 1 and 3 pick the large icon set; any other type, or a null one, picks the regular
        // set.
        val isLarge = meetingType == 1 || meetingType == 3
        val meetingResult = meetingContentV2?.getMeetingResult()
        // A missing start or end counts as 0, e.g. start 1000 and end 61000 give 60000 ms; a
        // missing end with a set start gives a negative duration.
        val duration = (meetingContentV2?.getEndTime() ?: 0L) - (meetingContentV2?.getStartTime() ?: 0L)
        // A null or unlisted result clears the text and icon so a recycled view shows nothing
        // from an earlier message.
        when (meetingResult) {
            1 -> {
                val durationText =
                    if (duration <= 0L || duration >= TimeUnit.HOURS.toMillis(10L)) {
                        java.lang.String.format(
                            StringUtils.getString(R.string.video_call_singleremind_end),
                            ""
                        )
                    } else {
                        java.lang.String.format(
                            StringUtils.getString(R.string.video_call_singleremind_end),
                            DurationFormatter.instance.formatDuration(duration, null)
                        )
                    }
                // Creator status compares the current user's uid with the meeting's creator uid;
                // selfUid falls back when currentUser is not a ShareMeModel.
                val isCreator = selfUid == meetingContentV2?.getCreateUid()
                val drawableRes = when {
                    isLarge -> if (isCreator) R.drawable.ic_meeting_large_creator else R.drawable.ic_meeting_large_member
                    else -> if (isCreator) R.drawable.ic_meeting_creator else R.drawable.ic_meeting_member
                }
                bindTextAndIcon(message, textView, durationText, drawableRes)
            }

            // Results 2 to 5 each have creator and member wording, and all of them use the missed
            // icons.
            2 -> {
                val isCreator = selfUid == meetingContentV2?.getCreateUid()
                val text = if (isCreator) {
                    StringUtils.getString(R.string.meeting_result_2_creator)
                } else {
                    StringUtils.getString(R.string.meeting_result_2_member)
                }
                val drawableRes = when {
                    isLarge -> if (isCreator) R.drawable.ic_meeting_large_creator_missed else R.drawable.ic_meeting_large_member_missed
                    else -> if (isCreator) R.drawable.ic_meeting_creator_missed else R.drawable.ic_meeting_member_missed
                }
                bindTextAndIcon(message, textView, text, drawableRes)
            }

            3 -> {
                val isCreator = selfUid == meetingContentV2?.getCreateUid()
                val text = if (isCreator) {
                    StringUtils.getString(R.string.meeting_result_3_creator)
                } else {
                    StringUtils.getString(R.string.meeting_result_3_member)
                }
                val drawableRes = when {
                    isLarge -> if (isCreator) R.drawable.ic_meeting_large_creator_missed else R.drawable.ic_meeting_large_member_missed
                    else -> if (isCreator) R.drawable.ic_meeting_creator_missed else R.drawable.ic_meeting_member_missed
                }
                bindTextAndIcon(message, textView, text, drawableRes)
            }

            4 -> {
                val isCreator = selfUid == meetingContentV2?.getCreateUid()
                val text = if (isCreator) {
                    StringUtils.getString(R.string.meeting_result_4_creator)
                } else {
                    StringUtils.getString(R.string.meeting_result_4_member)
                }
                val drawableRes = when {
                    isLarge -> if (isCreator) R.drawable.ic_meeting_large_creator_missed else R.drawable.ic_meeting_large_member_missed
                    else -> if (isCreator) R.drawable.ic_meeting_creator_missed else R.drawable.ic_meeting_member_missed
                }
                bindTextAndIcon(message, textView, text, drawableRes)
            }

            5 -> {
                val isCreator = selfUid == meetingContentV2?.getCreateUid()
                val text = if (isCreator) {
                    StringUtils.getString(R.string.meeting_result_5_creator)
                } else {
                    StringUtils.getString(R.string.meeting_result_5_member)
                }
                val drawableRes = when {
                    isLarge -> if (isCreator) R.drawable.ic_meeting_large_creator_missed else R.drawable.ic_meeting_large_member_missed
                    else -> if (isCreator) R.drawable.ic_meeting_creator_missed else R.drawable.ic_meeting_member_missed
                }
                bindTextAndIcon(message, textView, text, drawableRes)
            }

            // Results 6 and 7 use one text for everyone and, unlike 2 to 5, the regular icons.
            6 -> {
                val text = StringUtils.getString(R.string.meeting_result_6)
                val isCreator = selfUid == meetingContentV2?.getCreateUid()
                val drawableRes = when {
                    isLarge -> if (isCreator) R.drawable.ic_meeting_large_creator else R.drawable.ic_meeting_large_member
                    else -> if (isCreator) R.drawable.ic_meeting_creator else R.drawable.ic_meeting_member
                }
                bindTextAndIcon(message, textView, text, drawableRes)
            }

            7 -> {
                val text = StringUtils.getString(R.string.meeting_result_7)
                val isCreator = selfUid == meetingContentV2?.getCreateUid()
                val drawableRes = when {
                    isLarge -> if (isCreator) R.drawable.ic_meeting_large_creator else R.drawable.ic_meeting_large_member
                    else -> if (isCreator) R.drawable.ic_meeting_creator else R.drawable.ic_meeting_member
                }
                bindTextAndIcon(message, textView, text, drawableRes)
            }

            8 -> {
                val isCreator = selfUid == meetingContentV2?.getCreateUid()
                // Same 10-hour bound as result 1, but the duration is appended after a prefix
                // rather than formatted in, so an out-of-range duration leaves just the prefix.
                val durationText =
                    if (duration <= 0L || duration >= TimeUnit.HOURS.toMillis(10L)) {
                        ""
                    } else {
                        DurationFormatter.instance.formatDuration(duration, null)
                    }
                val drawableRes = when {
                    isLarge -> if (isCreator) R.drawable.ic_meeting_large_creator else R.drawable.ic_meeting_large_member
                    else -> if (isCreator) R.drawable.ic_meeting_creator else R.drawable.ic_meeting_member
                }
                bindTextAndIcon(
                    message,
                    textView,
                    StringUtils.getString(R.string.meeting_result_8_prefix) + durationText,
                    drawableRes
                )
            }

            else -> bindTextAndIcon(message, textView, "", 0)
        }
    }

    override fun bind(messageVo: MessageVo, position: Int) {
        // The base bind runs first; currentMessage is set next because updateTimeText below reads
        // it.
        super.bind(messageVo, position)
        currentMessage = messageVo
        // Group messages get the padding on the right edge, others on the left.
        if (messageVo.isGroup) {
            contentView?.setPadding(0, 0, paddingPx, 0)
        } else {
            contentView?.setPadding(paddingPx, 0, 0, 0)
        }
        // Non-group messages take the left theme colors and a stroke-only line background; group
        // messages take the right colors and a solid rounded one.
        if (!messageVo.isGroup) {
            itemView.findViewById<TextView>(R.id.text_time)
                ?.setTextColor(ThemeManager.getInstance().theme.leftTextColor)
            contentView?.setMessageBackgroundColor(ThemeManager.getInstance().theme.leftBubbleColor)
            itemView.findViewById<TextView>(R.id.tv_time_text)
                ?.setTextColor(ThemeManager.getInstance().theme.leftTimeColor)
            val backgroundDrawable =
                DrawableFactory.instance.buildStrokeOnly(ThemeManager.getInstance().theme.leftLineColor)
            // Uses !!, so a layout without layout_text_line throws here.
            itemView.findViewById<View>(R.id.layout_text_line)!!
                .setBackground(backgroundDrawable)
        } else {
            itemView.findViewById<TextView>(R.id.text_time)
                ?.setTextColor(ThemeManager.getInstance().theme.rightTextColor)
            contentView?.setMessageBackgroundColor(ThemeManager.getInstance().theme.rightBubbleColor)
            itemView.findViewById<TextView>(R.id.tv_time_text)
                ?.setTextColor(ThemeManager.getInstance().theme.rightTimeColor)
            val backgroundDrawable =
                DrawableFactory.instance.buildSolidRadiusColor(ThemeManager.getInstance().theme.rightLineColor)
            itemView.findViewById<View>(R.id.layout_text_line)!!
                .setBackground(backgroundDrawable)
        }
        // text_time carries both the meeting text and its icon, and like layout_text_line it must
        // exist or !! throws.
        bindMeetingContent(itemView.findViewById<TextView>(R.id.text_time)!!, messageVo)
        updateTimeText(0L, 0L)
        // The second argument is whether the media type should show read state, passed through as
        // the isReceiver flag.
        updateSendingStatus(
            messageVo.sendState,
            MessageReadUtils.shouldShowRead(messageVo.mediaType),
            messageVo
        )
    }

    override fun bindWithPayloads(imMessage: MessageVo, messageViewHolder: Int, payloads: List<Any>) {
        super.bindWithPayloads(imMessage, messageViewHolder, payloads)
        // An empty payload list adds nothing beyond the base call.
        if (payloads.isEmpty()) return
        // A recycled holder may now show another message, so payloads for an older mid are
        // dropped.
        if (imMessage.mid != currentMessage?.mid) {
            return
        }
        // Every payload in the list is applied in order.
        for (payload in payloads) {
            // Only Bundle payloads are read, and keys other than the three below are ignored.
            if (payload is Bundle) {
                // SendTime is stored as sendTime, CreateTime is stored as seq (the time shown for
                // group messages), and MessageStatus redraws the status view and the selection
                // width.
                for (key in payload.keySet()) {
                    when (key) {
                        "SendTime" -> updateTimeText(payload.getLong("SendTime", 0L), 0L)
                        "CreateTime" -> updateTimeText(0L, payload.getLong("CreateTime", 0L))
                        "MessageStatus" -> {
                            val state = payload.getInt("MessageStatus", 0)
                            updateSendingStatus(
                                state,
                                MessageReadUtils.shouldShowRead(imMessage.mediaType),
                                imMessage
                            )
                            // Runs with the same state, after the status view has been updated.
                            resetSelectWidth(state)
                        }
                    }
                }
            }
        }
    }

    // Ignores clicks that arrive within delayTime ms of the previous click.
    private class ClickThrottleListener(
        private val delayTime: Long,
        private val holder: MeetingMessageHolder
    ) : View.OnClickListener {
        /**
         * Starts at 0, so the first click passes as long as elapsedRealtime already exceeds
         * delayTime.
         */
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // A zero delay turns throttling off and dispatches every click with the holder's
            // current layout position and item.
            if (this.delayTime == 0L) {
                holder.dispatchEvent(
                    v,
                    holder.layoutPosition,
                    holder.getItem(holder.layoutPosition),
                    false
                )
            } else {
                // Trace with 400 ms: clicks at 1000, 1300, 1600 and 2100 dispatch only at 1000 and
                // 2100, because each ignored click also moves lastClickTime.
                if (SystemClock.elapsedRealtime() - lastClickTime > this.delayTime) {
                    holder.dispatchEvent(
                        v,
                        holder.layoutPosition,
                        holder.getItem(holder.layoutPosition),
                        false
                    )
                    lastClickTime = SystemClock.elapsedRealtime()
                    return
                }
                // Recording ignored clicks too means steady tapping faster than delayTime
                // suppresses every tap after the first.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
}
