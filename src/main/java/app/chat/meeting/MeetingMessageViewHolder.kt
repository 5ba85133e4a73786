/*
 * Renders a chat cell for a meeting message: bind picks theme colours and a border by the
 * message's isGroup flag, then writes the meeting result text with its icon, the time label and
 * the sending status. The bound message is cached in currentMessage, and bindWithPayloads later
 * reads Bundle payloads to refresh only the status or the time, writing new seq or sendTime values
 * into that cached object before redrawing the label. bind has to run before any payload refresh,
 * because the mid guard compares against the cached message. Clicks on the content area go to
 * dispatchEvent with the current layout position, throttled by a 400 ms window.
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
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import app.conversation.ShareMeModel
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.common.ViewUtils
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMMessageSendingView
import app.time.DurationFormatter
import app.time.TimeFormatter
import im.ids.MessageStatusHelper
import java.util.concurrent.TimeUnit

/**
 * 会议消息 ViewHolder：显示会议结果、时间与发送状态，支持 payload 局部刷新
 */
class MeetingMessageViewHolder(
    view: View,
    oss: OSS?,
    imContext: IMSdk.ImContext,
    delegate: IMSdk.ImDelegate?,
    callback: ChatView.ChatViewCallback?,
    uiSetting: ImUiSetting
) :
    MessageCellView(view, oss, imContext, callback, delegate, uiSetting) {

    /**
     * Applied as right padding for group messages and as left padding otherwise; it starts at 0
     * and is not reassigned in this class.
     */
    private var sidePadding = 0

    // 缓存最新消息，用于局部刷新时对比 mid
    private var currentMessage: MessageVo? = null

    init {
        // 内容区域点击，400ms 内的重复点击被忽略
        contentView?.setOnClickListener(object : View.OnClickListener {
            private val interval = 400L
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (interval == 0L) {
                    // Position and item are read at click time through layoutPosition, so a cell
                    // that has moved reports where it is now.
                    dispatchEvent(v, layoutPosition, getItem(layoutPosition), false)
                    return
                }
                // lastClickTime starts at 0, so the first click passes, since elapsedRealtime
                // counts from boot and is normally far above 400 ms.
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    dispatchEvent(v, layoutPosition, getItem(layoutPosition), false)
                }
                // The time is stored on every click, ignored ones included, so the window
                // restarts: clicks at 1000, 1300 and 1800 ms dispatch at 1000, skip 1300 (a 300 ms
                // gap) and dispatch at 1800 (a 500 ms gap).
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    // --- 辅助方法，用于设置文字和图标 ---
    private fun setTextWithIcon(
        message: MessageVo,
        textView: TextView,
        text: String,
        iconRes: Int
    ) {
        // An iconRes of 0 removes any start drawable, which the else branch of bindMeetingText
        // uses to clear an icon left by the previous message in a recycled view.
        textView.text = text
        // 设置起始侧图标，其余方向传 0
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }

    /**
     * Every view property is set again on each bind, because a recycled holder keeps the colours,
     * texts and visibility of the message it showed before.
     */
    override fun bind(message: MessageVo, position: Int) {
        super.bind(message, position)

        // 缓存消息对象
        currentMessage = message

        // 1. 填充/边距设置
        if (message.isGroup) {
            // 右对齐
            contentView?.setPadding(0, 0, sidePadding, 0)
        } else {
            // 左对齐
            contentView?.setPadding(sidePadding, 0, 0, 0)
        }

        // Colours are keyed on isGroup: false takes the left text, bubble and time colours with a
        // stroke-only border, and true takes the right ones with a solid rounded background.
        if (!message.isGroup) {
            // 左对齐（别人发的）
            itemView.findViewById<TextView?>(ResourceIds.messageTextContentTv)
                ?.setTextColor(ThemeManager.getInstance().theme.leftTextColor)
            contentView?.setMessageBackgroundColor(ThemeManager.getInstance().theme.leftBubbleColor)
            itemView.findViewById<TextView?>(ResourceIds.messageTimeTv)
                ?.setTextColor(ThemeManager.getInstance().theme.leftTimeColor)
            val bg = DrawableFactory.instance.buildStrokeOnly(ThemeManager.getInstance().theme.leftBorderColor)
            // The !! makes a layout without meetingBackgroundView fail here with a
            // NullPointerException instead of skipping the background.
            itemView.findViewById<View>(ResourceIds.meetingBackgroundView)!!.setBackground(bg)
        } else {
            // 右对齐（自己发的）
            itemView.findViewById<TextView?>(ResourceIds.messageTextContentTv)
                ?.setTextColor(ThemeManager.getInstance().theme.rightTextColor)
            contentView?.setMessageBackgroundColor(ThemeManager.getInstance().theme.rightBubbleColor)
            itemView.findViewById<TextView?>(ResourceIds.messageTimeTv)
                ?.setTextColor(ThemeManager.getInstance().theme.rightTimeColor)
            val bg = DrawableFactory.instance.buildSolidRadiusColor(ThemeManager.getInstance().theme.rightBorderColor)
            itemView.findViewById<View>(ResourceIds.meetingBackgroundView)!!.setBackground(bg)
        }
        // Unlike the safe calls above, this lookup must succeed; a missing text view throws here
        // before the time and status are updated.
        val meetingText = itemView.findViewById<TextView>(ResourceIds.messageTextContentTv)!!
        bindMeetingText(meetingText, message)


        // 时间
        updateTimeLabel(0L, 0L)

        // 发送/已读状态
        updateSendingStatus(
            message.sendState,
            MessageReadUtils.shouldShowRead(message.mediaType), message
        )
    }

    /**
     * Only group messages show the sending view; for the others it is set gone, so a recycled cell
     * does not keep a status from an earlier message. readCount is the Boolean from shouldShowRead
     * for the media type, passed through unchanged.
     */
    private fun updateSendingStatus(
        sendStatus: Int,
        readCount: Boolean,
        message: MessageVo
    ) {
        if (message.isGroup) {
            itemView.findViewById<IMMessageSendingView?>(ResourceIds.messageSendingView)?.let { ViewUtils.visible(it) }
            itemView.findViewById<IMMessageSendingView?>(ResourceIds.messageSendingView)?.showMessageStatus(
                sendStatus,
                readCount
            )
        } else {
            itemView.findViewById<IMMessageSendingView?>(ResourceIds.messageSendingView)?.let { ViewUtils.gone(it) }
        }
    }

    /**
     * A zero argument means no new value, so bind's call with (0, 0) only redraws from the cache,
     * and a real zero seq or sendTime can never be stored this way.
     */
    private fun updateTimeLabel(sendTime: Long, sequence: Long) {

        // 传了新值就更新缓存
        if (sequence != 0L) {
            currentMessage?.seq = sequence
        }
        if (sendTime != 0L) {
            currentMessage?.sendTime = sendTime
        }

        // Group messages show seq and the others show sendTime, so a CreateTime payload on a
        // non-group message changes seq without changing the visible text. With no cached message
        // the value falls back to 0.
        val timeValue =
            if (currentMessage?.isGroup == true) currentMessage?.seq ?: 0L else currentMessage?.sendTime
                ?: 0L

        val timeStr =
            TimeFormatter.instance.formatTime(timeValue, currentMessage?.displayTime)
        itemView.findViewById<TextView?>(ResourceIds.messageTimeTv)?.text = timeStr
    }


    /**
     * Chooses the text and the start icon from meetingResult, meetingType and whether the current
     * user created the meeting, then hands both to setTextWithIcon.
     */
    private fun bindMeetingText(view: TextView, message: MessageVo) {
        val meetingMessage = message.meetingContent
        // 获取当前用户ID
        val myUid = (imContext.currentUser as? ShareMeModel)?.uid ?: ""

        // meetingType 1 or 3 selects the Typed icon family; any other type, including a null
        // meeting content, uses the plain family.
        val isTrue = meetingMessage?.meetingType == 1 || meetingMessage?.meetingType == 3
        // Results 1, 6, 7 and 8 use the main creator/member icons, and 2 to 5 use the Alt icons.
        // An unknown or null result clears the text and the icon.
        when (meetingMessage?.meetingResult) {
            1 -> {
                // 1 ，直接显示时长
                val duration = (meetingMessage?.endTime ?: 0) - (meetingMessage?.startTime ?: 0)
                val durationText =
                    if (duration > 0 && duration < TimeUnit.HOURS.toMillis(10)) DurationFormatter.instance.formatDuration(
                        duration, null
                    ) else ""
                // isMe is true only when the current uid equals createUid exactly; it picks the
                // creator or member variant of the icon.
                val isMe = myUid == meetingMessage?.createUid
                setTextWithIcon(
                    message,
                    view,
                    String.format(StringUtils.getString(StringIds.videoCallSingleRemindEnd), durationText),
                    if (isTrue) {
                        if (isMe) DrawableIds.meetingTypedCreatorIcon else DrawableIds.meetingTypedMemberIcon
                    } else {
                        if (isMe) DrawableIds.meetingCreatorIcon else DrawableIds.meetingMemberIcon
                    }
                )
            }

            // Results 2 to 5 choose between a creator string and a member string by isMe, whereas
            // 6 and 7 use one shared string for both.
            2 -> {
                val isMe = myUid == meetingMessage?.createUid
                setTextWithIcon(
                    message,
                    view,
                    if (isMe) StringUtils.getString(StringIds.meetingResult2Creator) else StringUtils.getString(StringIds.meetingResult2Member),
                    if (isTrue) {
                        if (isMe) DrawableIds.meetingTypedCreatorAltIcon else DrawableIds.meetingTypedMemberAltIcon
                    } else {
                        if (isMe) DrawableIds.meetingCreatorAltIcon else DrawableIds.meetingMemberAltIcon
                    }
                )
            }

            3 -> {
                val isMe = myUid == meetingMessage?.createUid
                setTextWithIcon(
                    message,
                    view,
                    if (isMe) StringUtils.getString(StringIds.meetingResult3Creator) else StringUtils.getString(StringIds.meetingResult3Member),
                    if (isTrue) {
                        if (isMe) DrawableIds.meetingTypedCreatorAltIcon else DrawableIds.meetingTypedMemberAltIcon
                    } else {
                        if (isMe) DrawableIds.meetingCreatorAltIcon else DrawableIds.meetingMemberAltIcon
                    }
                )
            }

            4 -> {
                val isMe = myUid == meetingMessage?.createUid
                setTextWithIcon(
                    message,
                    view,
                    if (isMe) StringUtils.getString(StringIds.meetingResult4Creator) else StringUtils.getString(StringIds.meetingResult4Member),
                    if (isTrue) {
                        if (isMe) DrawableIds.meetingTypedCreatorAltIcon else DrawableIds.meetingTypedMemberAltIcon
                    } else {
                        if (isMe) DrawableIds.meetingCreatorAltIcon else DrawableIds.meetingMemberAltIcon
                    }
                )
            }

            5 -> {
                val isMe = myUid == meetingMessage?.createUid
                setTextWithIcon(
                    message,
                    view,
                    if (isMe) StringUtils.getString(StringIds.meetingResult5Creator) else StringUtils.getString(StringIds.meetingResult5Member),
                    if (isTrue) {
                        if (isMe) DrawableIds.meetingTypedCreatorAltIcon else DrawableIds.meetingTypedMemberAltIcon
                    } else {
                        if (isMe) DrawableIds.meetingCreatorAltIcon else DrawableIds.meetingMemberAltIcon
                    }
                )
            }

            6 -> {
                val isMe = myUid == meetingMessage?.createUid
                setTextWithIcon(
                    message,
                    view,
                    StringUtils.getString(StringIds.meetingResult6),
                    if (isTrue) {
                        if (isMe) DrawableIds.meetingTypedCreatorIcon else DrawableIds.meetingTypedMemberIcon
                    } else {
                        if (isMe) DrawableIds.meetingCreatorIcon else DrawableIds.meetingMemberIcon
                    }
                )
            }

            7 -> {
                val isMe = myUid == meetingMessage?.createUid
                setTextWithIcon(
                    message,
                    view,
                    StringUtils.getString(StringIds.meetingResult7),
                    if (isTrue) {
                        if (isMe) DrawableIds.meetingTypedCreatorIcon else DrawableIds.meetingTypedMemberIcon
                    } else {
                        if (isMe) DrawableIds.meetingCreatorIcon else DrawableIds.meetingMemberIcon
                    }
                )
            }

            // Result 8 computes the same 10-hour-bounded duration as result 1 but appends it to a
            // prefix rather than filling a format placeholder, so with no valid duration only the
            // prefix remains.
            8 -> {
                // 时长文本，根据当前用户是否为会议发起人取图标
                val isMe = myUid == meetingMessage?.createUid
                val duration = (meetingMessage?.endTime ?: 0) - (meetingMessage?.startTime ?: 0)
                val durationText =
                    if (duration > 0 && duration < TimeUnit.HOURS.toMillis(10)) DurationFormatter.instance.formatDuration(
                        duration, null
                    ) else ""
                setTextWithIcon(
                    message,
                    view,
                    StringUtils.getString(StringIds.meetingDurationPrefix) + durationText,
                    if (isTrue) {
                        if (isMe) DrawableIds.meetingTypedCreatorIcon else DrawableIds.meetingTypedMemberIcon
                    } else {
                        if (isMe) DrawableIds.meetingCreatorIcon else DrawableIds.meetingMemberIcon
                    }
                )
            }

            else -> setTextWithIcon(message, view, "", 0)
        }

    }

    // --- payloads 局部刷新 ---
    override fun bindWithPayloads(message: MessageVo, position: Int, payloads: List<Any>) {
        // The base class runs first, even when payloads is empty and nothing below applies.
        super.bindWithPayloads(message, position, payloads)

        // Every payload in the list is applied in order.
        if (payloads.isEmpty()) return

        // mid 与绑定时缓存的消息不同则不刷新
        if (message.mid != currentMessage?.mid) return

        // The mid check above drops payloads aimed at a message other than the one last bound, so
        // a recycled holder does not take another message's status or time. Non-Bundle payloads
        // are skipped.
        for (payload in payloads) {
        if (payload is Bundle) {
            // 遍历 Payload 中的所有 key
            for (key in payload.keySet()) {
                // Unknown keys are ignored. A missing time reads as 0, which updateTimeLabel
                // treats as no change.
                when (key) {
                    "MessageStatus" -> {
                        // A missing status reads as 0; the same value drives both the sending view
                        // and resetSelectWidth.
                        val status = payload.getInt("MessageStatus", 0)
                        // 更新发送状态显示
                        updateSendingStatus(status, MessageReadUtils.shouldShowRead(message.mediaType), message)
                        resetSelectWidth(status)
                    }

                    "CreateTime" -> {
                        // 只更新 seq 和显示
                        updateTimeLabel(0, payload.getLong("CreateTime", 0))
                    }

                    "SendTime" -> {
                        // 只更新 sendTime 和显示
                        updateTimeLabel(payload.getLong("SendTime", 0), 0)
                    }
                }
            }

        }
        }
    }

}
