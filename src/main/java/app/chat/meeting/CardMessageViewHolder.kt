/*
 * Binds a card-style chat message into a recycled list row, filling the icon, title, action
 * buttons, time and send status from a MessageVo. bind keeps the message as currentMessage.
 * bindWithPayloads then applies partial Bundle updates to that same message, but only while its
 * mid still matches. updateTime and updateTitle write seq, sendTime, card content and summary back
 * into currentMessage, so later partial updates work from the latest values. Button enabled states
 * come from flags built out of statusFlags. Two nested listeners throttle taps on the card and on
 * the failure action before handing them to dispatchEvent.
 */
package app.chat.meeting

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.DrawableIds
import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import app.chat.res.ResourceIds
import app.drawable2.ThemeManager
import app.oss.transfer.OssPathCache
import common.hide
import common.show
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.im.sdk.view.ChatView
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.message.widget.IMMessageSendingView
import im.ids.MessageReadUtils
import im.message.TemplateManager
import app.time.TimeFormatter

class CardMessageViewHolder(
    view: View,
    oss: OSS?,
    imContext: ImContext,
    imDelegate: ImDelegate?,
    callback: ChatView.ChatViewCallback?,
    uiSetting: ImUiSetting,
    cardListener: ChatView.CardContentDelegate?,
) : MessageCellView(view, oss, imContext, callback, imDelegate, uiSetting, cardListener) {
    /**
     * Each view lookup may return null when the layout lacks that id, and every later use goes
     * through a safe call. A layout without a given view therefore just skips the steps that touch
     * it.
     */
    private val cardView: View? = itemView.findViewById(ResourceIds.cardLayout)

    private val timeView: AppCompatTextView? = itemView.findViewById(ResourceIds.timeText)
    private val sendingView: IMMessageSendingView? = itemView.findViewById(ResourceIds.sendingView)

    private val iconView: IMImageView? = itemView.findViewById(ResourceIds.iconImage)
    private val titleView: AppCompatTextView? = itemView.findViewById(ResourceIds.titleText)
    private val dividerView: View? = itemView.findViewById(ResourceIds.buttonDivider)
    private val buttonsLayout: LinearLayoutCompat? = itemView.findViewById(ResourceIds.buttonsLayout)
    private val button1: AppCompatTextView? = itemView.findViewById(ResourceIds.button1)
    private val button2: AppCompatTextView? = itemView.findViewById(ResourceIds.button2)
    private val button3: AppCompatTextView? = itemView.findViewById(ResourceIds.button3)

    private val divider1: View? = itemView.findViewById(ResourceIds.divider1)
    private val divider2: View? = itemView.findViewById(ResourceIds.divider2)

    private val actionView: View? = itemView.findViewById(ResourceIds.actionView)

    /**
     * Read once, when the holder is constructed. A storage path that changes later is not picked
     * up by an existing holder.
     */
    private val imageBaseUrl = OssPathCache.getInstance().ossPath

    /**
     * The message from the last bind. Payload updates compare their mid against it, and the time
     * and title helpers mutate it in place.
     */
    private var currentMessage: MessageVo? = null
    override fun bind(message: MessageVo, position: Int) {
        super.bind(message, position)
        // The card text, or an empty string when there is no card, is serialized to JSON and
        // reported under the message's amid before any view is touched.
        val json = GsonUtils.toJson(message.cardContent?.text ?: "")
        messageListener?.onCardContentUpdate(message.amid, json)
        currentMessage = message
        if (message.isGroup) {
            contentView?.setPadding(0, 0, 0, 0)
        } else {
            contentView?.setPadding(0, 0, 0, 0)
        }
        contentView?.setMessageBackgroundColor(Color.TRANSPARENT)
        // The card background is replaced only when the theme supplies a drawable. Otherwise the
        // view keeps whatever background it already had, which may come from an earlier bind.
        val drawable = ThemeManager.getInstance().theme.backgroundDrawable
        drawable?.let {
            cardView?.setBackground(it)
        }
        val color = ThemeManager.getInstance().theme.dividerColor
        divider1?.setBackgroundColor(color)
        divider2?.setBackgroundColor(color)
        dividerView?.setBackgroundColor(color)
        val textColor = ThemeManager.getInstance().theme.textColor
        timeView?.setTextColor(textColor)

        // New listener instances are created on each bind, so the throttle state starts at zero
        // for every bound message. The window is 400 ms.
        cardView?.setOnClickListener(ThrottledClickListener(400, this))

        actionView?.setOnClickListener(ThrottledClickListenerB(400, this))

        // The long press dispatches an event through handleLongClick and returns true, so the
        // press counts as consumed.
        cardView?.setOnLongClickListener { v ->
            handleLongClick(v)
        }
        // Without an icon the image view is hidden, so it never keeps an earlier card's icon. The
        // URL is the cached storage path with the icon's qualifiedText appended directly, with no
        // separator added.
        val icon = message.cardContent?.icon
        iconView?.hide()
        icon?.let {
            iconView?.show()
            val url = "$imageBaseUrl${icon.qualifiedText}"
            // Width and height fall back to 0 for originSize but are passed unchanged, possibly
            // null, to defaultStrategy. The resource id falls back to an empty mid.
            iconView
                ?.load(url)
                ?.setResourcesId(message.mid ?: "")
                ?.originSize(icon.width ?: 0, icon.height ?: 0)
                ?.errorHolder(DrawableIds.imageError)
                ?.defaultStrategy(
                    it.bucketId,
                    icon.width,
                    icon.height
                )
                ?.showImage(
                    session,
                    imContext
                )
        }

        titleView?.setText(message.spannedSummary)
        updateButtons(message)
        // Both arguments are zero, so nothing is written back. The stored seq or sendTime of the
        // new message is only formatted.
        updateTime(0, 0)
        // Whether a read marker is shown depends only on the media type, not on the message's
        // state.
        val read = MessageReadUtils.shouldShowRead(message.mediaType)
        updateStatus(message.getSendState(), read, currentMessage)
    }

    override fun bindWithPayloads(messageVo: MessageVo, position: Int, payloads: List<Any>) {
        super.bindWithPayloads(messageVo, position, payloads)

        // With no payloads, only the superclass binding runs.
        if (payloads.isNullOrEmpty()) {
            return
        }
        // If the holder has been rebound to another message, this update belongs to a different
        // item and is dropped.
        if (messageVo.mid != currentMessage?.mid) {
            return
        }
        // Every payload is read in order, and only a Bundle is applied. Several keys in one Bundle
        // are applied in the order the Bundle iterates them.
        for (payload in payloads) {
        val bundle = payload as? Bundle ?: continue
        for (key in bundle.keySet()) {
            when (key) {
                "MessageStatus" -> {
                    val sendState = bundle.getInt("MessageStatus")
                    updateStatus(
                        sendState,
                        read = MessageReadUtils.shouldShowRead(messageVo.mediaType),
                        messageVo
                    )
                    resetSelectWidth(sendState)
                }

                "CreateTime" -> {
                    // CreateTime is stored as seq. For example, a group message receiving
                    // CreateTime 1700 gets seq 1700 and shows it. A one-to-one message stores the
                    // value but keeps displaying sendTime.
                    val seq = bundle.getLong("CreateTime")
                    // 更新 create_time 显示
                    updateTime(0, seq)
                }

                "SendTime" -> {
                    // 更新 send_time 显示
                    val sendTime = bundle.getLong("SendTime")
                    // Stored as sendTime, which is displayed only for one-to-one messages.
                    updateTime(sendTime, 0L)
                }

                "UpdateCardMessageContent" -> {
                    updateTitle(messageVo)
                }

                "MessageDelStatus" -> {
                    // 更新delStatus
                    val delStatus = bundle.getInt("MessageDelStatus")
                    // The new flags are written into the message itself, then the buttons are
                    // rebuilt so their enabled states and colors follow the flags.
                    messageVo.statusFlags = delStatus
                    updateButtons(messageVo)
                }

                else -> {}
            }
        }
        }
    }

    /**
     * Only the title text changes here. The icon and buttons are left as they are, though
     * currentMessage takes the new card content and summary.
     */
    private fun updateTitle(message: MessageVo) {
        titleView?.setText(message.spannedSummary)
        currentMessage?.cardContent = message.cardContent
        currentMessage?.spannedSummary = message.spannedSummary
    }

    /**
     * A zero argument means "no change". For example, updateTime(500, 0) on a group message stores
     * sendTime 500 but still displays seq, because group messages are timed by seq.
     */
    private fun updateTime(sendTime: Long, seq: Long) {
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
        // The message's displayTime is passed along with the chosen timestamp.
        val formatTime = TimeFormatter.instance.formatTime(time, currentMessage?.displayTime)
        timeView?.text = formatTime
    }

    private fun updateButtons(message: MessageVo?) {
        // A null message returns before any visibility change, so the buttons keep their previous
        // state.
        message ?: return
        val buttons = message.cardContent?.buttons
        if (buttons.isNullOrEmpty()) {
            dividerView?.hide()
            buttonsLayout?.hide()
            return
        }
        dividerView?.show()
        buttonsLayout?.show()
        // The flags are indexed by button position 0 to 2. The list must hold at least as many
        // entries as buttons are shown.
        val buildFlags = TemplateManager.getInstance().buildFlags(message.statusFlags)
        // The else branch covers three or more buttons, since an empty list returned earlier. Only
        // the first three are shown and any extra ones are ignored.
        when (buttons.size) {
            1 -> {
                button1?.show()
                button1?.text = buttons[0].txt
                val isEnabled = buildFlags[0]
                button1?.isEnabled = isEnabled
                val color = if (isEnabled) {
                    buttons[0].enableColor
                } else {
                    buttons[0].disableColor
                }
                // An explicit color string from the card is parsed with ColorUtils.string2Int.
                // When the card has no string for the current state, the theme's enabled or
                // disabled text color is used instead.
                color?.let {
                    button1?.setTextColor(ColorUtils.string2Int(it))
                } ?: run {
                    if (isEnabled) {
                        button1?.setTextColor(
                            ThemeManager.getInstance().theme.enabledTextColor
                        )
                    } else {
                        button1?.setTextColor(
                            ThemeManager.getInstance().theme.disabledTextColor
                        )
                    }
                }
                // The unused slots are hidden, so a recycled row that last showed three buttons
                // does not keep the old second and third.
                divider1?.hide()
                button2?.hide()
                divider2?.hide()
                button3?.hide()
            }

            2 -> {
                button1?.show()
                button1?.text = buttons[0].txt
                val isEnabled0 = buildFlags[0]
                button1?.isEnabled = isEnabled0
                val color0 = if (isEnabled0) {
                    buttons[0].enableColor
                } else {
                    buttons[0].disableColor
                }
                color0?.let {
                    button1?.setTextColor(ColorUtils.string2Int(it))
                } ?: run {
                    if (isEnabled0) {
                        button1?.setTextColor(
                            ThemeManager.getInstance().theme.enabledTextColor
                        )
                    } else {
                        button1?.setTextColor(
                            ThemeManager.getInstance().theme.disabledTextColor
                        )
                    }
                }
                // The first divider appears only once a second button exists.
                divider1?.show()
                button2?.show()
                button2?.text = buttons[1].txt
                val isEnabled1 = buildFlags[1]
                button2?.isEnabled = isEnabled1
                val color1 = if (isEnabled1) {
                    buttons[1].enableColor
                } else {
                    buttons[1].disableColor
                }
                color1?.let {
                    button2?.setTextColor(ColorUtils.string2Int(it))
                } ?: run {
                    if (isEnabled1) {
                        button2?.setTextColor(
                            ThemeManager.getInstance().theme.enabledTextColor
                        )
                    } else {
                        button2?.setTextColor(
                            ThemeManager.getInstance().theme.disabledTextColor
                        )
                    }
                }
                // The third slot and its divider are hidden for two-button cards.
                divider2?.hide()
                button3?.hide()
            }

            else -> {
                button1?.show()
                button1?.text = buttons[0].txt
                val isEnabled0 = buildFlags[0]
                button1?.isEnabled = isEnabled0
                val color0 = if (isEnabled0) {
                    buttons[0].enableColor
                } else {
                    buttons[0].disableColor
                }
                color0?.let {
                    button1?.setTextColor(ColorUtils.string2Int(it))
                } ?: run {
                    if (isEnabled0) {
                        button1?.setTextColor(
                            ThemeManager.getInstance().theme.enabledTextColor
                        )
                    } else {
                        button1?.setTextColor(
                            ThemeManager.getInstance().theme.disabledTextColor
                        )
                    }
                }

                divider1?.show()
                button2?.show()
                button2?.text = buttons[1].txt
                val isEnabled1 = buildFlags[1]
                button2?.isEnabled = isEnabled1
                val color1 = if (isEnabled1) {
                    buttons[1].enableColor
                } else {
                    buttons[1].disableColor
                }
                color1?.let {
                    button2?.setTextColor(ColorUtils.string2Int(it))
                } ?: run {
                    if (isEnabled1) {
                        button2?.setTextColor(
                            ThemeManager.getInstance().theme.enabledTextColor
                        )
                    } else {
                        button2?.setTextColor(
                            ThemeManager.getInstance().theme.disabledTextColor
                        )
                    }
                }
                // Shown only in the three-or-more case, where all three slots are filled.
                divider2?.show()
                button3?.show()
                button3?.text = buttons[2].txt
                val isEnabled2 = buildFlags[2]
                button3?.isEnabled = isEnabled2
                val color = if (isEnabled2) {
                    buttons[2].enableColor
                } else {
                    buttons[2].disableColor
                }
                color?.let {
                    button3?.setTextColor(ColorUtils.string2Int(it))
                } ?: run {
                    if (isEnabled2) {
                        button3?.setTextColor(
                            ThemeManager.getInstance().theme.enabledTextColor
                        )
                    } else {
                        button3?.setTextColor(
                            ThemeManager.getInstance().theme.disabledTextColor
                        )
                    }
                }
            }
        }
    }

    /**
     * The event is dispatched with the current layoutPosition and its item. The final true marks
     * it as a long press, while the click listeners pass false.
     */
    private fun handleLongClick(v: View): Boolean {
        val message = getItem(layoutPosition)
        dispatchEvent(
            v,
            layoutPosition,
            message,
            true
        )
        return true
    }

    /**
     * The read flag is only forwarded to the sending indicator.
     */
    private fun updateStatus(
        sendState: Int,
        read: Boolean,
        message: MessageVo?,
    ) {
        // The sending status and the failure action appear only for group messages. One-to-one
        // messages hide both the sending indicator and the failure action.
        if (message?.isGroup == true) {
            sendingView?.show()
            sendingView?.showMessageStatus(sendState, read)
            // Visibility of the failure action follows the message's own failure check, not the
            // sendState argument.
            if (message.isSendFailure()) {
                actionView?.show()
            } else {
                actionView?.hide()
            }
        } else {
            sendingView?.hide()
            actionView?.hide()
        }
    }

    /**
     * Throttles taps on the card body. An interval of 0 dispatches every tap.
     */
    class ThrottledClickListener(
        private val interval: Long,
        private val holder: CardMessageViewHolder,
    ) : View.OnClickListener {

        /**
         * Starts at 0, so the first tap goes through once elapsed realtime exceeds the interval.
         */
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (interval == 0L) {
                holder.dispatchEvent(
                    v,
                    holder.layoutPosition,
                    holder.getItem(holder.layoutPosition),
                    false
                )
            } else {
                // 使用系统开机时间，不受系统时间调整影响
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    holder.dispatchEvent(
                        v,
                        holder.layoutPosition,
                        holder.getItem(holder.layoutPosition),
                        false
                    )
                }
            }
            // The timestamp is updated on every tap, including dropped ones. Taps arriving 300 ms
            // apart at 1000, 1300 and 1600 therefore dispatch only the first, because each dropped
            // tap restarts the window.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Same throttling as ThrottledClickListener, attached to the failure action view. It keeps its
     * own lastClickTime, so taps on the card do not delay taps here.
     */
    class ThrottledClickListenerB(
        private val interval: Long,
        private val holder: CardMessageViewHolder,
    ) : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (interval == 0L) {
                holder.dispatchEvent(
                    v,
                    holder.layoutPosition,
                    holder.getItem(holder.layoutPosition),
                    false
                )
            } else {
                // 使用系统开机时间，不受系统时间调整影响
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    holder.dispatchEvent(
                        v,
                        holder.layoutPosition,
                        holder.getItem(holder.layoutPosition),
                        false
                    )
                }
            }
            // As in the card listener, a dropped tap also restarts the 400 ms window.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
