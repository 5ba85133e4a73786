/*
 * Binds one mass-message cell: it shows the message text, how many receivers it has, and the names
 * of the first ten receivers, and colours every part from the current theme. `bind` records the
 * message in `currentMessage`. The user-event observer, `loadChatNames` and `updateSendTime` all
 * read that field, so `bind` must run before they do. While the cached `chatNames` don't cover the
 * first ten receivers, the names line shows a dot animation. `loadChatNames` later stores the
 * names on `massContent`, so the next `bind` renders them straight away. Payload updates change
 * only the send time and the sending status.
 */
package app.chat.meeting

import im.ids.MessageReadUtils
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.Dimens
import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import app.chat.res.R
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.im.dao.UserDbManager
import helper.DotLoadingAnimator
import common.hide
import common.show
import app.time.TimeFormatter
import chat2.UserActionEvent
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.view.ChatView.ChatViewCallback
import com.im.sdk.view.message.widget.IMMessageSendingView
import im.ids.MessageStatusHelper
import im.message.ConversationApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MassMessageCellView(
    view: View,
    ossView: OSS?,
    imContext: ImContext,
    chatListener: ImDelegate?,
    onItemListener: ChatViewCallback?,
    uiSetting: ImUiSetting
) : MessageCellView(view, ossView, imContext, onItemListener, chatListener, uiSetting) {

    private val sendTimeView: AppCompatTextView?
    private val sendingView: IMMessageSendingView?

    private var dotsAnimator: ValueAnimator? = null
    /**
     * The message most recently passed to `bind`. Async work and the event observer compare its
     * `mid` to detect that a recycled cell now shows a different message.
     */
    private var currentMessage: MessageVo? = null

    private val countView: AppCompatTextView?
    private val namesView: AppCompatTextView?
    private val chatListView: AppCompatTextView?

    private val contentView2: AppCompatTextView?
    private val backgroundView: View?
    private val dividerView: View?

    private val retryView: View?

    init {
        this.countView = itemView.findViewById(R.id.tv_count)
        this.namesView = itemView.findViewById(R.id.tv_names)
        this.chatListView = itemView.findViewById(R.id.tv_chat_list)

        this.sendTimeView = itemView.findViewById(R.id.tv_send_time)
        this.sendingView = itemView.findViewById(R.id.iv_sending)

        this.contentView2 = itemView.findViewById(R.id.tv_content_2)
        this.backgroundView = itemView.findViewById(R.id.fl_background)
        this.retryView = itemView.findViewById(R.id.fl_retry)
        this.dividerView = itemView.findViewById(R.id.divider_line)

        // The hard cast requires `context` to be a `LifecycleOwner` when the cell is built.
        // `loadChatNames` uses a safe cast and simply returns instead.
        UserDbManager.getInstance().observeEvents(context as LifecycleOwner, object : UserActionEvent.UserActionListener {
            override fun onEvent(data: UserActionEvent.UserActionData?) {
                if (data == null) {
                    return
                }

                val chatIds = data.uids
                if (chatIds.isNullOrEmpty()) {
                    return
                }

                val message = currentMessage ?: return
                // Only the first ten receivers count. For 25 chat ids, changes to ids 11 to 25
                // never trigger a reload.
                val maxChatIds = message.massContent?.chatIds?.take(10)
                val populateChatIds = maxChatIds?.toList()
                if (populateChatIds.isNullOrEmpty()) {
                    return
                }

                // Reload only when one of the shown receivers changed
                val connectChatIds = populateChatIds.intersect(chatIds).toList()
                if (connectChatIds.isEmpty()) {
                    return
                }

                loadChatNames(message)
            }
        })
    }

    /**
     * Takes the message as a parameter rather than reading the field. The result can then be
     * checked against whatever the cell shows when the lookup finishes.
     */
    private fun loadChatNames(currentMessage: MessageVo?) {
        // Only the first ten receivers are resolved to names
        val chatIds = currentMessage?.massContent?.chatIds?.take(10)
        val populateChatIds = chatIds?.toList()
        if (populateChatIds.isNullOrEmpty()) {
            return
        }

        // Without a lifecycle owner there is no scope to launch in, so nothing is loaded and the
        // names line stays as it was.
        val lifecycleOwner = context as? LifecycleOwner ?: return
        val lifecycle = lifecycleOwner.lifecycleScope
        lifecycle.launch(Dispatchers.IO) {
            val chatNames = ConversationApiManager.getConversationName(populateChatIds, imContext)
            // A partial answer is dropped whole. The names line keeps showing the loading dots
            // rather than names that no longer line up with their ids.
            if (chatNames.size != populateChatIds.size) {
                return@launch
            }

            // Joins the names with ";" and no trailing separator: ["Ann", "Bo", "Cy"] becomes
            // "Ann;Bo;Cy".
            var title = ""
            for ((index, name) in chatNames.withIndex()) {
                title += name + if (index != chatNames.lastIndex) {
                    ";"
                } else {
                    ""
                }
            }

            withContext(Dispatchers.Main) {
                // The lookup can outlive the bind. If the cell was recycled to another message
                // meanwhile, the names belong to the old one and are not shown.
                if (this@MassMessageCellView.currentMessage?.mid != currentMessage?.mid) {
                    return@withContext
                }
                runAfterAnimation {
                    // Caching the names makes the size check in `bind` match on rebind, so the
                    // names show without another lookup or animation.
                    currentMessage?.massContent?.chatNames = chatNames
                    namesView?.text = title
                }
            }
        }
    }

    /**
     * Passes the callback to `DotLoadingAnimator.stop` together with the dot animator, so the
     * names text is written through that call rather than directly.
     */
    private fun runAfterAnimation(callback: () -> Unit) {
        DotLoadingAnimator.stop(dotsAnimator, callback)
    }

    /**
     * `aChatIds` from `bind` go to `imConfig.refreshChatIds`. If `imConfig` is null, the safe call
     * does nothing.
     */
    private fun notifyChatNames(roomIds: List<String>) {
        imConfig?.refreshChatIds(roomIds)
    }

    private fun startDotsAnimation() {
        val connectText = StringUtils.getString(R.string.chat_names_loading)
        if (dotsAnimator == null) {
            // Created once per cell and reused on every later bind, so repeated binds don't pile
            // up animators.
            dotsAnimator = ValueAnimator.ofInt(0, 4)
        }
        DotLoadingAnimator.start(dotsAnimator, object : DotLoadingAnimator.OnProgressListener {
            override fun onProgress(value: Int) {
                // The animator yields 0 to 4. For example, 2 gives the loading text plus " ..",
                // while 3 and 4 both fall to three dots.
                val dotText = when (value) {
                    0 -> connectText
                    1 -> "$connectText ."
                    2 -> "$connectText .."
                    else -> "$connectText ..."
                }
                namesView?.let {
                    it.text = dotText
                }
            }
        })
    }

    private fun updateSendingStatus(
        messageStatus: Int, currentRead: Boolean,
        message: MessageVo?,
    ) {
        // A null message counts as non-group, so both indicators get hidden.
        val isGroup = message?.isGroup ?: false
        // The retry and sending indicators apply only to group messages. Other messages have the
        // sending view and the retry view hidden.
        if (isGroup && message != null) {
            // The retry button is visible only after a failed send. It is hidden again on any
            // later status update.
            if (message.isSendFailure) {
                retryView?.show()
            } else {
                retryView?.hide()
            }

            sendingView?.show()
            sendingView?.showMessageStatus(messageStatus, currentRead, true)
        } else {
            sendingView?.hide()
            retryView?.hide()
        }
    }

    /**
     * A zero argument means "keep the stored value", so a call with no arguments just re-renders
     * the current time.
     */
    private fun updateSendTime(sendTime: Long = 0L, seq: Long = 0L) {
        if (seq != 0L) {
            currentMessage?.seq = seq
        }

        if (sendTime != 0L) {
            currentMessage?.sendTime = sendTime
        }

        // Group messages display `seq` and others display `sendTime`. So a CreateTime payload of
        // 123 changes the shown time only for a group message, where it is formatted with
        // `displayTime`.
        val time = if (currentMessage?.isGroup == true) {
            currentMessage?.seq ?: 0L
        } else {
            currentMessage?.sendTime ?: 0L
        }
        val timeText = TimeFormatter.instance.formatTime(time, currentMessage?.displayTime)
        sendTimeView?.let {
            it.text = timeText
        }
    }

    override fun bind(message: MessageVo, position: Int) {
        super.bind(message, position)

        // Must be set before `updateSendTime` and `updateSendingStatus` below, which read this
        // field.
        currentMessage = message

        val isGroup = message.isGroup
        if (isGroup) {
            contentView?.setPadding(0, 0, 0, 0)
        } else {
            contentView?.setPadding(0, 0, 0, 0)
        }

        contentView?.setMessageBackgroundColor(0)

        // Theme colours are read fresh on every bind, so a theme change appears as soon as a cell
        // is bound again.
        val backgroundColor = ThemeManager.getInstance().theme.backgroundColor
        backgroundView?.background = DrawableFactory.instance.buildStrokedRect(backgroundColor, backgroundColor, Dimens.cornerRadius)

        val contentTextColor = ThemeManager.getInstance().theme.contentTextColor
        contentView2?.setTextColor(contentTextColor)

        val sendTimeTextColor = ThemeManager.getInstance().theme.sendTimeTextColor
        sendTimeView?.setTextColor(sendTimeTextColor)

        val dividerColor = ThemeManager.getInstance().theme.dividerColor
        dividerView?.setBackgroundColor(dividerColor)

        val countTextColor = ThemeManager.getInstance().theme.countTextColor
        countView?.setTextColor(countTextColor)

        val namesTextColor = ThemeManager.getInstance().theme.namesTextColor
        namesView?.setTextColor(namesTextColor)

        val retryBackground = DrawableFactory.instance.buildStrokedRectWithColor(ThemeManager.getInstance().theme.retryBackgroundColor, Dimens.cornerRadius)
        chatListView?.background = retryBackground

        val retryTextColor = ThemeManager.getInstance().theme.retryTextColor
        chatListView?.setTextColor(retryTextColor)

        retryView?.setOnClickListener(ItemClickListener(400L, this))

        val content = message.massContent
        val textContent = content?.msgContent
        // Only plain text content is shown as-is. Any other or missing content shows the
        // placeholder string.
        if (textContent is IMTextMessageContent) {
            contentView2?.text = textContent.text
        } else {
            contentView2?.text = StringUtils.getString(R.string.mass_message_placeholder)
        }
        val chatIds = message.massContent?.chatIds ?: arrayListOf()
        // The count uses the full receiver list, not the ten whose names are shown.
        countView?.text = StringUtils.getString(R.string.mass_message_receiver_count, chatIds.size.toString())

        val aChatIds = message.massContent?.aChatIds ?: arrayListOf()
        // Example: with 15 receivers the capped size is 10. Cached names of size 10 render at
        // once, while null or 7 names start the dots. With no `massContent`, both sides are null,
        // so the names line is set to an empty string.
        val currentMaxSize = message.massContent?.chatIds?.take(10)?.size
        val resolvedMaxSize = message.massContent?.chatNames?.size
        if (currentMaxSize != resolvedMaxSize) {
            startDotsAnimation()
        } else {
            var chatNames = ""
            val lastItems = message.massContent?.chatNames
            lastItems?.forEachIndexed { index, chatName ->
                chatNames += chatName + if (index != lastItems.lastIndex) {
                    ";"
                } else {
                    ""
                }
            }
            namesView?.setText(chatNames)
        }

        notifyChatNames(aChatIds)

        updateSendTime()

        val isReadCurrent = MessageReadUtils.shouldShowRead(message.mediaType)
        updateSendingStatus(message.sendState, isReadCurrent, currentMessage)

        // The listener keeps the `aChatIds` list from this bind, so a click acts on the ids of the
        // message shown at bind time.
        chatListView?.setOnClickListener(ChatListClickListener(400L, this, aChatIds))
    }

    override fun bindWithPayloads(messageVo: MessageVo, position: Int, payloads: List<Any>) {
        super.bindWithPayloads(messageVo, position, payloads)
        if (payloads.isEmpty()) {
            return
        }

        val mid = messageVo.mid
        // Payloads meant for a message this cell no longer shows are ignored.
        if (mid != currentMessage?.mid) {
            return
        }

        // Every payload in the batch is read in order, and only a Bundle is applied; any other is
        // skipped.
        for (payload in payloads) {
        // Keys are handled in the Bundle's own order. A zero value that was missing or defaulted
        // leaves that time unchanged, because `updateSendTime` treats zero as "keep".
        val data = (payload as? Bundle) ?: continue
        for (key in data.keySet()) {
            when (key) {
                "SendTime" -> {
                    val sendTime = data.getLong("SendTime", 0L)
                    updateSendTime(sendTime, 0L)
                }
                "MessageStatus" -> {
                    val messageStatus = data.getInt("MessageStatus", 0)
                    val isReadCurrent = MessageReadUtils.shouldShowRead(messageVo.mediaType)
                    // The status comes from the payload, but the group check and media type come
                    // from `messageVo`.
                    updateSendingStatus(messageStatus, isReadCurrent, messageVo)
                    resetSelectWidth(messageStatus)
                }
                "CreateTime" -> {
                    val seq = data.getLong("CreateTime", 0L)
                    updateSendTime(0L, seq)
                }
            }
        }
        }
    }

    /**
     * Runs the cell's `dispatchEvent` for the item at the current layout position. A `delay` of
     * zero turns off the throttle.
     */
    class ItemClickListener(
        private val delay: Long,
        private val cell: MassMessageCellView,
    ) : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            if (delay == 0L) {
                cell.dispatchEvent(v, cell.layoutPosition, cell.getItem(cell.layoutPosition), false)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
                    cell.dispatchEvent(v, cell.layoutPosition, cell.getItem(cell.layoutPosition), false)
                }
                // Updated on every click, even a suppressed one. So taps at 300 and then 600 ms
                // after a handled tap are both dropped, because each gap is under 400 ms.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Asks `chatListener` to remove messages for the `userIds` list from `bind`. It uses the same
     * click throttle as `ItemClickListener`.
     */
    class ChatListClickListener(
        private val delay: Long,
        private val cell: MassMessageCellView,
        private val userIds: List<String>,
    ) : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            if (delay == 0L) {
                cell.chatListener?.removeMessages(userIds)
            } else {
                if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
                    cell.chatListener?.removeMessages(userIds)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
}
