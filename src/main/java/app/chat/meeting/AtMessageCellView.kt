/*
 * Renders a chat message cell whose body may hold @-mention items, together with an optional
 * quoted message, a translation area, a delivery-status line with animated "sending" dots, a
 * timestamp and a one-time highlight flash. bind sets up the whole cell from a MessageVo and
 * stores it in `message`. bindWithPayloads then applies partial updates keyed by Bundle entries,
 * but only while the payload's mid matches the stored message. Body text goes through bindContent,
 * which caches a MessageSpanInfo in the message's contentMeta, and then bindMessageText, which
 * writes the text, status, status colour and status width. Name lookups and translation loads run
 * as IO coroutines on the lifecycle scope of the context, and a user-event observer registered in
 * init rebinds the content or quote when a mentioned or quoted user changes.
 */
package app.chat.meeting

import app.res2.getDimensionPixelSize
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.content.IMAttachment
import com.im.sdk.view.ChatView
import com.im.sdk.view.base.IMLoadingView
import com.im.sdk.view.message.widget.IMMessageSendingView
import app.chat.MessageVo
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat.res.ColorRes
import app.chat.res.Dimens
import app.chat.res.DrawableIds
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import emoji.EmojiManager
import app.im.dao.UserDbManager
import helper.DotLoadingAnimator
import app.media4.ChatMessageFormatter
import app.media4.MessageStatusColors
import app.media4.TextMeasurer
import app.message.MessageCode
import app.message.MessageStatus
import app.message.isSubType13
import app.message.isSubType15
import app.common.ViewUtils
import app.res2.dpToPx
import app.res2.getColor
import app.res2.formatGiftText
import im.message.IMAtMessageManager
import im.ids.MessageStatusHelper
import chat2.UserActionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.link.CustomLinkMovementMethod
import app.group2.UserInfo
import span.MessageSpanInfo
import span.isSendingKey
import app.time.TimeFormatter

/**
 * Keeps mediaPreviewDelegate as callback and passes every other constructor argument to
 * MessageCellView.
 */
class AtMessageCellView(
    view: View,
    imageLoader: OSS?,
    imContext: IMSdk.ImContext,
    chatListener: ChatView.ChatViewCallback?,
    mediaPreviewDelegate: ChatView.MediaPreviewDelegate?,
    imDelegate: IMSdk.ImDelegate?,
    uiSetting: ImUiSetting
) : MessageCellView(view, imageLoader, imContext, chatListener, imDelegate, uiSetting) {

    private var callback: ChatView.MediaPreviewDelegate? = null
    private var quoteLayout: View?
    internal var loadingView: IMLoadingView?
    private var translateLayout: View?
    private var divider: View?
    internal var translateText: AppCompatTextView?
    internal var translateNameText: AppCompatTextView?
    internal var translateIcon: View?
    internal var translateFailedView: View?
    private var contentText: AppCompatTextView?
    private var backgroundView: View?
    internal var quoteNameText: AppCompatTextView?
    internal var quoteContentText: AppCompatTextView?
    private var sendingView: IMMessageSendingView?
    private var sendFailView: View?
    private var timeText: AppCompatTextView?
    internal var statusText: AppCompatTextView?
    private var statusTagText: AppCompatTextView?
    internal var message: MessageVo? = null
    /**
     * Drives the dotted sending text. It is created lazily in startSendingAnimation and halted
     * only through stopAnimation.
     */
    private var animator: ValueAnimator? = null
    /**
     * Holds the running alpha fade of primaryCheckView's highlight background, so that bind can
     * cancel it before the reused view shows another message.
     */
    private var highlightAnimator: ValueAnimator? = null

    /**
     * Every view lookup may return null, and each later use goes through a null-safe call, so a
     * layout without one of these ids simply skips that part.
     */
    init {
        callback = mediaPreviewDelegate
        quoteLayout = itemView.findViewById(ResourceIds.quoteLayout)
        translateLayout = itemView.findViewById(ResourceIds.translateLayout)
        divider = itemView.findViewById(ResourceIds.divider)
        translateIcon = itemView.findViewById(ResourceIds.translateIcon)
        translateFailedView = itemView.findViewById(ResourceIds.translateFailedView)
        translateText = itemView.findViewById(ResourceIds.translateText)
        translateNameText = itemView.findViewById(ResourceIds.translateNameText)
        statusText = itemView.findViewById(ResourceIds.statusText)
        statusTagText = itemView.findViewById(ResourceIds.statusTagText)
        loadingView = itemView.findViewById(ResourceIds.loadingView)
        contentText = itemView.findViewById(ResourceIds.contentText)
        primaryCheckView = itemView.findViewById(ResourceIds.primaryCheckView)
        timeText = itemView.findViewById(ResourceIds.timeText)
        backgroundView = itemView.findViewById(ResourceIds.backgroundView)
        sendingView = itemView.findViewById(ResourceIds.sendingView)
        sendFailView = itemView.findViewById(ResourceIds.sendFailView)
        quoteNameText = itemView.findViewById(ResourceIds.quoteNameText)
        quoteContentText = itemView.findViewById(ResourceIds.quoteContentText)

        // The long press is always reported as consumed, because onMessageLongClick returns true
        // after dispatching the cell event.
        contentText?.setOnLongClickListener { onMessageLongClick(this, it) }
        statusText?.setOnClickListener(ThrottledTaggedClickListener(400, this))
        quoteLayout?.setOnClickListener(QuoteClickListener(400L, this, imContext))
        contentView?.setOnClickListener(ThrottledItemClickListener(400, this))
        sendFailView?.setOnClickListener(ThrottledPositionClickListener(400, this))

        // Uses a hard cast, so creating this cell with a context that is not a LifecycleOwner
        // throws. The observer lives as long as that owner's lifecycle.
        UserDbManager.getInstance().observeEvents(context as LifecycleOwner, object : UserActionEvent.UserActionListener {
            override fun onEvent(event: UserActionEvent.UserActionData?) {
                if (event == null) return
                // Events without uids, or that arrive before any message is bound, are ignored.
                if (event.uids.isNullOrEmpty()) return
                val msg = message ?: return
                // Only user mentions count here: "u" items other than "@_all". bindContent runs
                // once per matching item, so an event that covers two mentioned uids rebinds the
                // body twice.
                msg.atContent?.items?.forEach { item ->
                    if ("u" == item.type && "@_all" != item.value) {
                        if (event.uids?.contains(item.value) == true) {
                            bindContent(msg)
                        }
                    }
                }
                // The quote is redrawn when the quoted message's sender is among the changed uids,
                // whether or not any mention matched.
                val quoteMessage = msg.quoteMessage?.imMessageVo
                if (quoteMessage != null && event.uids?.contains(quoteMessage.senderUid) == true) {
                    bindQuoteContent(msg, quoteMessage)
                }
            }
        })
    }

    /**
     * A null chatId is passed on as an empty string. Nothing is loaded when the context is not a
     * LifecycleOwner.
     */
    internal fun loadAtItems(chatId: String?, list: List<AtMessageContentItem>?) {
        val owner = context as? LifecycleOwner
        if (owner != null) {
            owner.lifecycleScope.launch(Dispatchers.IO) { refreshAtGroupMemberCoroutine(list, this@AtMessageCellView, chatId ?: "") }
        }
    }

    /**
     * ofInt(0, 4) yields frames 0 to 4. Frame 0 shows the bare sending text, frame 1 adds ".",
     * frame 2 adds "..", and frames 3 and 4 both fall to the else branch with "...".
     */
    private fun startSendingAnimation() {
        val base = StringUtils.getString(StringIds.sendingStatus)
        if (animator == null) {
            // One animator is created per cell and reused. DotLoadingAnimator.start swaps its
            // listener on every later call.
            animator = ValueAnimator.ofInt(0, 4)
        }
        // Cycles the trailing dots while the status view still carries a message tag
        DotLoadingAnimator.start(animator, object : DotLoadingAnimator.OnProgressListener {
            override fun onProgress(frame: Int) {
                // bindMessageText stores spanInfo.uniqueKey in statusText.tag. Once isSendingKey
                // rejects the current tag, the animation stops itself on the next frame instead of
                // overwriting another message's status.
                val tagged = statusText?.tag?.let { isSendingKey(it) } == true
                if (!tagged) {
                    stopAnimation(null)
                    return
                }
                statusText?.text = when(frame) { 0 -> base; 1 -> "$base."; 2 -> "$base.."; else -> "$base..." }
            }
        })
    }

    /**
     * The check box colour follows the bound message. It is checkedColor when isGroup is true, and
     * uncheckedColor otherwise, including when no message is bound yet.
     */
    override fun resetAnimations() {
        super.resetAnimations()
        val lastMsg: MessageVo? = message
        val targetColor = if (lastMsg != null && lastMsg.isGroup) {
            ThemeManager.getInstance().theme.checkedColor
        } else {
            ThemeManager.getInstance().theme.uncheckedColor
        }
        animateCheckBoxBackground(targetColor)
    }

    override fun bind(message: MessageVo, position: Int) {
        super.bind(message, position)
        // The flag is read before the running flash is cancelled, since its end listener clears
        // the flag of the cell's message; the cancel comes before the new message is stored.
        val flagged = message.isSelected
        highlightAnimator?.cancel()
        highlightAnimator = null
        this.message = message
        val drawable: Drawable
        // The quote block appears only when the quoted message has an imMessageVo. Its
        // layered-corner background uses the self gradient for isGroup messages and the other
        // gradient otherwise.
        if (message.quoteMessage?.imMessageVo != null) {
            quoteLayout?.let { ViewUtils.show(it) }
            val lastMsg: MessageVo = this.message!!
            lastMsg.quoteMessage = message.quoteMessage
            bindQuoteView(message)
            if (message.isGroup) {
                drawable = DrawableFactory.instance.buildLayeredCorners(
                    ThemeManager.getInstance().theme.selfGradientStart,
                    ThemeManager.getInstance().theme.selfGradientEnd
                )
                quoteLayout?.background = drawable
            } else {
                drawable = DrawableFactory.instance.buildLayeredCorners(
                    ThemeManager.getInstance().theme.otherGradientStart,
                    ThemeManager.getInstance().theme.otherGradientEnd
                )
                quoteLayout?.background = drawable
            }
        } else {
            quoteLayout?.let { ViewUtils.hide(it) }
        }

        // Shows the body from cached or rebuilt span info first. loadAtItems then starts the
        // member refresh on IO with the message's own chat id and mention items.
        bindContent(message)
        loadAtItems(message.aChatId, message.atContent?.items)
        // Only hidden == true shows the translation area. Both false and null hide it, clear its
        // text and stop the loading view, the same reset that the "Translate" payload performs.
        if (message.hidden == true) {
            translateLayout?.let { ViewUtils.show(it) }
            showTranslation(message)
        } else {
            translateLayout?.let { ViewUtils.hide(it) }
            translateIcon?.let { ViewUtils.hide(it) }
            translateFailedView?.let { ViewUtils.hide(it) }
            translateText?.text = ""
            loadingView?.stop()
        }


        // Messages that are not isGroup get the other-side text, time, bubble and stroke colours.
        // The else branch applies the matching self-side theme values.
        if (!message.isGroup) {
            val textColor = ContextCompat.getColor(context, ColorRes.textColor)
            contentText?.setLinkTextColor(textColor)
            contentText?.setTextColor(ThemeManager.getInstance().theme.otherTextColor)
            val currentTime = ThemeManager.getInstance().theme.otherTimeColor
            timeText?.setTextColor(currentTime)
            contentView?.setMessageBackgroundColor(ThemeManager.getInstance().theme.otherBubbleBackground)
            var color2: ValueAnimator?
            if (flagged) {
                primaryCheckView?.setBackgroundResource(DrawableIds.otherHighlightBackground)
                (primaryCheckView?.background)?.setAlpha(255)
                color2 = ValueAnimator.ofInt(255, 0)?.apply {
                    addUpdateListener { animator -> fadeBackground(this@AtMessageCellView, animator) }
                }
                color2?.addListener(PairedAnimatorListener(message, this))
                color2?.startDelay = 1000
                color2?.setDuration(1000)
                color2?.start()
                highlightAnimator = color2
            } else {
                // Without the flag, the neutral background is set to alpha 1 out of 255, which
                // makes it nearly transparent.
                primaryCheckView?.setBackgroundColor(getColor(ColorRes.neutralColor))
                (primaryCheckView?.background)?.setAlpha(1)
            }
            val strokeDrawable =
                DrawableFactory.instance.buildStrokeOnly(ThemeManager.getInstance().theme.otherBubbleStroke)
            backgroundView?.background = strokeDrawable
        } else {
            val color3 = ContextCompat.getColor(context, ColorRes.linkColorSecondary)
            val color4 = ContextCompat.getColor(context, ColorRes.textColor)
            contentText?.setLinkTextColor(color4)
            contentText?.setTextColor(ThemeManager.getInstance().theme.selfTextColor)
            contentView?.setMessageBackgroundColor(ThemeManager.getInstance().theme.selfBubbleBackground)
            val currentTime2 = ThemeManager.getInstance().theme.selfTimeColor
            timeText?.setTextColor(currentTime2)
            var color6: ValueAnimator?
            if (flagged) {
                primaryCheckView?.setBackgroundResource(DrawableIds.selfHighlightBackground)
                (primaryCheckView?.background)?.setAlpha(255)
                color6 = ValueAnimator.ofInt(255, 0)?.apply {
                    addUpdateListener { animator -> updateBackgroundAlpha(this@AtMessageCellView, animator) }
                }
                color6?.addListener(SecondAnimatorListener(message, this))
                color6?.startDelay = 1000
                color6?.setDuration(1000)
                color6?.start()
                highlightAnimator = color6
            } else {
                primaryCheckView?.setBackgroundColor(getColor(ColorRes.neutralColor))
                (primaryCheckView?.background)?.setAlpha(1)
            }
            val strokeDrawable2 =
                DrawableFactory.instance.buildStrokeOnly(ThemeManager.getInstance().theme.selfBubbleStroke)
            backgroundView?.background = strokeDrawable2
        }
        // Zero for both arguments leaves seq and sendTime unchanged and only reformats the current
        // time.
        updateTimeText(0, 0)
        // The isRead parameter of updateSendingStatus receives the result of
        // MessageStatusHelper.isSingleChat for the message's mediaType.
        updateSendingStatus(message.sendState, MessageStatusHelper.isSingleChat(message.mediaType), message)
    }

    /**
     * The sending indicator and failure marker appear only when isGroup is true, and the failure
     * marker only when isSendFailure is also set. Otherwise both are hidden.
     */
    private fun updateSendingStatus(sendState: Int, isRead: Boolean, message: MessageVo) {
        if (message.isGroup == true) {
            sendingView?.let { ViewUtils.show(it) }
            sendingView?.showMessageStatus(sendState, isRead)
            if (message.isSendFailure) {
                sendFailView?.let { ViewUtils.show(it) }
            } else {
                sendFailView?.let { ViewUtils.hide(it) }
            }
        } else {
            sendingView?.let { ViewUtils.hide(it) }
            sendFailView?.let { ViewUtils.hide(it) }
        }
    }

    /**
     * Nothing is done when statusText's tag already equals the message's messageKey. For any
     * status other than the Sending code the dots stop first. bindContent then rebuilds the span
     * info when epStatus changed and restarts the dots if the status is Sending.
     */
    private fun refreshStatus(message: MessageVo) {
        if (statusText?.getTag() == message.messageKey) {
            return
        }
        val epStatus = message.epStatus
        val sendingCode = MessageStatus.Sending.code
        if (epStatus == null || epStatus != sendingCode) {
            stopAnimation(null)
        }
        bindContent(message)
    }

    /**
     * A zero argument means "keep the stored value". For example, a CreateTime payload of 5000
     * sets seq to 5000, and an isGroup message then formats 5000, while any other message formats
     * sendTime, or 0 when there is no message.
     */
    private fun updateTimeText(time: Long = 0L, createTime: Long = 0L) {
        if (createTime != 0L) {
            val lastMsg = this.message
            lastMsg?.seq = createTime
        }
        if (time != 0L) {
            val lastMsg2 = this.message
            lastMsg2?.sendTime = time
        }
        val timestamp = if (message?.isGroup == true) {
            message!!.seq
        } else {
            message?.sendTime ?: 0L
        }
        val formatted = TimeFormatter.instance.formatTime(timestamp, message?.displayTime)
        timeText?.text = formatted
    }

    /**
     * Called after the name has already been shown and filled. It hides the name again when the
     * quoted body is null or empty, or when isStatusFlagSet is true.
     */
    internal fun bindQuoteName(message: MessageVo, textView: AppCompatTextView?) {
        val quoteVo = message.quoteMessage?.imMessageVo
        if (quoteVo?.messageBody.isNullOrEmpty() || quoteVo?.isStatusFlagSet == true) {
            textView?.let {
                ViewUtils.hide(it)
            }
            return
        }
        if (textView != null) {
            textView.text = message.quoteMessage?.name.toString()
        }
        textView?.let { ViewUtils.show(it) }
    }

    /**
     * isSingleChat on the outer message's mediaType picks the user-name lookup (bindLocalQuote).
     * Otherwise the group-name lookup (bindRemoteQuote) runs, both keyed by the quoted sender's
     * uid.
     */
    private fun bindQuoteContent(message: MessageVo, vo: MessageVo) {
        if (MessageStatusHelper.isSingleChat(message.mediaType)) {
            bindLocalQuote(message, vo.senderUid)
        } else {
            bindRemoteQuote(message, vo.senderUid)
        }
    }

    /**
     * When atItems or extraText is present, the translation text is loaded on IO and the method
     * returns without touching the other translation views. Otherwise the area switches to its
     * "translating" state, with only the loading view and the name line visible.
     */
    private fun showTranslation(message: MessageVo?) {
        ThemeManager.getInstance().theme.translateBackgroundColor.let { translateLayout?.setBackgroundColor(it) }

        if (message?.atItems != null || message?.extraText != null) {
            val owner = context as? LifecycleOwner
            if (owner != null) {
                owner.lifecycleScope.launch(Dispatchers.IO) { loadTranslateText(message) }
            }
            return
        }

        translateNameText?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        translateNameText?.text = context.getString(StringIds.translating)
        translateText?.text = ""
        translateIcon?.let { ViewUtils.hide(it) }
        translateText?.let { ViewUtils.hide(it) }
        loadingView?.let { ViewUtils.show(it) }
        translateNameText?.let { ViewUtils.show(it) }
        translateFailedView?.let { ViewUtils.hide(it) }
        loadingView?.start()
        val drawableResId = ThemeManager.getInstance().theme.translateTextColor
        translateNameText?.setTextColor(drawableResId)
    }

    /**
     * The span info cached in contentMeta is reused unless it is missing, lacks a bodySpan while
     * the message has a body, or records a different epStatus. For example, a cached Sending
     * status with a newer delivered code on the message forces a rebuild. The result is stored
     * back for the next bind.
     */
    private fun bindContent(message: MessageVo) {
        var spanInfo = message.contentMeta as? MessageSpanInfo
        if (spanInfo == null) {
            spanInfo = ChatMessageFormatter.createMessageItem(message, uiSetting)
        }
        if (spanInfo.bodySpan == null && message.messageBody != null) {
            spanInfo = ChatMessageFormatter.createMessageItem(message, uiSetting)
        } else if (spanInfo.epStatus != message.epStatus) {
            spanInfo = ChatMessageFormatter.createMessageItem(message, uiSetting)
        }
        message.contentMeta = spanInfo
        bindMessageText(spanInfo, message)
    }

    /**
     * Emoji replacement at the 22dp size runs only when the built text contains "[", so mention
     * text without bracket codes is returned as built.
     */
    internal suspend fun getAtContent(
        chatId: String?,
        list: List<AtMessageContentItem>?,
        noColor: Boolean
    ): SpannableStringBuilder? {
        var builder = IMAtMessageManager.getInstance().getAtMessage(chatId, list, noColor, imContext)
        if (builder != null && builder.contains("[")) {
            val size = getDimensionPixelSize(Dimens.emojiSize22)
            builder = EmojiManager.getInstance().replaceEmojis(SpannableStringBuilder(builder), size, size, "22dp")
        }
        return builder
    }

    /**
     * Explicit atColor and textColor override the theme colours. Otherwise isSelf picks the self
     * or other theme pair. Each "u" item becomes two 1dp spaces, "@", another 1dp space and the
     * name in the mention colour, followed by a 5dp gap. Other items are appended as plain text.
     */
    private fun buildAtSpannable(
        list: List<AtMessageContentItem>?,
        userList: List<UserInfo>?,
        isSelf: Boolean,
        atColor: Int? = null,
        textColor: Int? = null
    ): SpannableStringBuilder {
        val uidTextColor1 = atColor ?: if (isSelf) {
            ThemeManager.getInstance().theme.selfAtColor
        } else {
            ThemeManager.getInstance().theme.otherAtColor
        }
        val textColor1 = textColor ?: if (isSelf) {
            ThemeManager.getInstance().theme.selfTextColor
        } else {
            ThemeManager.getInstance().theme.otherTextColor
        }
        // Members with a null uid are keyed under "". When uids repeat, the last member with that
        // uid wins.
        val membersByUid = userList?.associateBy { it.uid ?: "" }
        var span = SpanUtils()
        list?.forEach { item ->
            if (item.type == "u") {
                val spaced = span.appendSpace(1f.dpToPx())
                val named = if (item.value == "@_all") {
                    spaced.appendSpace(1f.dpToPx()).append("@").setForegroundColor(uidTextColor1)
                        .appendSpace(1f.dpToPx()).append(StringUtils.getString(StringIds.atAll))
                        .setForegroundColor(uidTextColor1)
                } else {
                    // For a uid "abcdef" with no member match, substring(3, 6) shows "def". For an
                    // odd length such as "abcde", substring(2, 5) shows "cde".
                    val value = item.value
                    // Without a known member name, the second half of the uid is shown
                    val name = membersByUid?.get(value)?.nickname
                        ?: value?.substring(value.length / 2, value.length)
                    spaced.appendSpace(1f.dpToPx()).append("@").setForegroundColor(uidTextColor1)
                        .appendSpace(1f.dpToPx()).append(name ?: "").setForegroundColor(uidTextColor1)
                }
                span = named.appendSpace(5f.dpToPx())
            } else {
                span = span.append(item.value ?: "").setForegroundColor(textColor1)
            }
        }
        return span.create()
    }

    /**
     * Only subtype 15 messages are rebuilt from their mention items on every bind, coloured by
     * isGroup. All other types use the cached bodySpan, which may be null.
     */
    private fun buildContentText(spanInfo: MessageSpanInfo, message: MessageVo): SpannableStringBuilder? {
        if (!MessageCode.instance.isSubType15(message.msgType)) {
            return spanInfo.bodySpan
        }
        return buildAtSpannable(message.atContent?.items, message.userList, message.isGroup)
    }

    /**
     * A null body returns before anything is touched, leaving the previous text, tag and status in
     * place.
     */
    private fun bindMessageText(spanInfo: MessageSpanInfo, message: MessageVo) {
        var builder = buildContentText(spanInfo, message) ?: return
        // When the time sits on the last text line, it is appended inline in the neutral colour
        // and the divider is hidden. Otherwise the divider is shown.
        if (spanInfo.timeLineIndex == spanInfo.lastLineIndex) {
            if (divider?.let { ViewUtils.isVisible(it) } == true) {
                divider?.let { ViewUtils.hide(it) }
            }
            builder = SpanUtils().append(builder).append(spanInfo.timeText)
                .setForegroundColor(getColor(ColorRes.neutralColor)).create()
        } else if (divider?.let { ViewUtils.isVisible(it) } != true) {
            divider?.let { ViewUtils.show(it) }
        }
        contentText?.movementMethod = CustomLinkMovementMethod.getInstance()
        contentText?.text = builder
        // This tag is what startSendingAnimation and refreshStatus compare against, so it must be
        // set before the animation is started below.
        statusText?.tag = spanInfo.uniqueKey
        val epStatus = spanInfo.epStatus
        // A null epStatus hides the status line and stops the dots. Any non-null status shows the
        // divider again, even if the inline-time branch hid it.
        if (epStatus == null) {
            statusText?.let { ViewUtils.hide(it) }
            stopAnimation(null)
        } else {
            val status = epStatus
            divider?.let {
                ViewUtils.show(it)
            }
            statusText?.let {
                ViewUtils.show(it)
            }
            val currentColor = MessageStatusColors.getStatusColor(status, spanInfo.colorType)
            // The last applied colour is kept as a string tag on statusTagText, so setTextColor
            // runs only when the colour changes. The text setters below likewise skip unchanged
            // values.
            if (statusTagText?.tag != currentColor.toString()) {
                statusTagText?.tag = currentColor.toString()
                statusText?.setTextColor(currentColor)
            }
            if (statusTagText?.text != spanInfo.statusText) {
                statusTagText?.text = spanInfo.statusText
            }
            if (statusText?.text != spanInfo.statusText) {
                statusText?.text = spanInfo.statusText
            }
            // The width is written back only when the measured value differs, because assigning
            // layoutParams requests a new layout pass.
            val measureWidth = TextMeasurer.INSTANCE.measureLayoutWidth(statusText, spanInfo.statusText, spanInfo.widthHint)
            val layoutParams = statusText?.layoutParams
            if (layoutParams == null || measureWidth != layoutParams.width) {
                layoutParams?.width = measureWidth
                statusText?.layoutParams = layoutParams
            }
            // Only the Sending code animates. Every other status stops the dots.
            if (status == MessageStatus.Sending.code) {
                startSendingAnimation()
            } else {
                stopAnimation(null)
            }
        }
    }

    /**
     * Shows and colours the name, then lets bindQuoteName hide it when needed, before the
     * group-name coroutine runs on IO.
     */
    private fun bindRemoteQuote(message: MessageVo, senderUid: String?) {
        quoteNameText?.let { ViewUtils.show(it) }
        quoteNameText?.text = message.quoteMessage?.name.toString()
        val currentColor = if (message.isGroup) {
            ThemeManager.getInstance().theme.quoteNameHighlight
        } else {
            ThemeManager.getInstance().theme.quoteNameNormal
        }

        quoteNameText?.setTextColor(currentColor)
        bindQuoteName(message, quoteNameText)

        val owner = context as? LifecycleOwner
        if (owner != null) {
            owner.lifecycleScope.launch(Dispatchers.IO) { quoteGroupNameCoroutine(message, senderUid, this@AtMessageCellView) }
        }
    }

    /**
     * Applies the content colour first, so the "quote unavailable" placeholder also gets it. That
     * placeholder appears, with the name hidden, whenever the message, the quoted message or its
     * body is missing.
     */
    internal fun bindQuoteView(message: MessageVo?) {
        val quoteColor: Int = if (message?.isGroup == true) {
            ThemeManager.getInstance().theme.quoteContentHighlight
        } else {
            ThemeManager.getInstance().theme.quoteContentNormal
        }
        quoteContentText?.setTextColor(quoteColor)
        val quoteMessage = message?.quoteMessage?.imMessageVo
        if (message == null || quoteMessage == null || quoteMessage.messageBody.isNullOrEmpty()) {
            quoteNameText?.let { ViewUtils.hide(it) }
            quoteContentText?.setText(context.getString(StringIds.quoteUnavailable))
            return
        }
        bindQuoteContent(message, quoteMessage)
        // Subtype 5 quotes ellipsize in the middle so the attachment name, which comes last, stays
        // visible. The other branches ellipsize at the end.
        if (MessageCode.instance.isSubType5(quoteMessage.msgType)) {
            quoteContentText?.setEllipsize(TextUtils.TruncateAt.MIDDLE)
            val attachment: IMAttachment? = quoteMessage.attachment
            val giftText: CharSequence? = formatGiftText(quoteMessage.msgType, quoteMessage.messageBody)
            // A null attachment name adds nothing after the gift text.
            val displayText = giftText.toString() + attachment?.name.orEmpty()
            quoteContentText?.text = displayText
        } else if (MessageCode.instance.isSubType13(quoteMessage.msgType)) {
            quoteContentText?.setEllipsize(TextUtils.TruncateAt.END)
            quoteContentText?.setText(quoteMessage.messageBody)
        } else if (MessageCode.instance.isSubType15(quoteMessage.msgType)) {
            val atString = buildAtSpannable(quoteMessage.atContent?.items, quoteMessage.userList, message.isGroup)
            loadAtItems(quoteMessage.aChatId, quoteMessage.atContent?.items)
            // Emoji codes are swapped in at the 16dp quote size only when "[" occurs. Body
            // mentions use 22dp in getAtContent.
            val finalAtString = if (atString.contains("[")) {
                val d = EmojiManager.getInstance()
                val size = getDimensionPixelSize(Dimens.emojiSize16)
                d.replaceEmojis(atString, size, size, "16dp")
            } else {
                atString
            }
            quoteContentText?.setEllipsize(TextUtils.TruncateAt.END)
            quoteContentText?.setText(finalAtString)
        } else {
            quoteContentText?.setEllipsize(TextUtils.TruncateAt.END)
            quoteContentText?.setText(formatGiftText(quoteMessage.msgType, quoteMessage.messageBody))
        }
    }

    /**
     * Same name handling as bindRemoteQuote, but the user-name coroutine gets the sender uid, with
     * null passed on as an empty string.
     */
    private fun bindLocalQuote(message: MessageVo, senderUid: String?) {
        quoteNameText?.let { ViewUtils.show(it) }
        quoteNameText?.text = message.quoteMessage?.name.toString()
        val currentColor = if (message.isGroup) {
            ThemeManager.getInstance().theme.quoteNameHighlight
        } else {
            ThemeManager.getInstance().theme.quoteNameNormal
        }

        quoteNameText?.setTextColor(currentColor)
        bindQuoteName(message, quoteNameText)

        val owner = context as? LifecycleOwner
        if (owner != null) {
            owner.lifecycleScope.launch(Dispatchers.IO) { quoteUserNameCoroutine(senderUid ?: "", this@AtMessageCellView, message) }
        }
    }


    /**
     * An empty payload list does nothing beyond the base call. A mid that differs from the stored
     * message is ignored, because the cell may already show another message.
     */
    override fun bindWithPayloads(messageVo: MessageVo, position: Int, payloads: List<Any>) {
        super.bindWithPayloads(messageVo, position, payloads)
        if (payloads.isEmpty()) {
            return
        } else if (messageVo.mid != message?.mid) {
            return
        } else {
            for (payload in payloads) {
            // Non-Bundle payloads are skipped. Each key of a bundle is handled on its own, in the
            // bundle's key order, and unknown keys fall through to the empty else.
            val bundle = payload as? Bundle ?: continue
            for (key in bundle.keySet()) {
                @Suppress("IMPLICIT_CAST_TO_ANY") when (key) {
                    "MessageEpStatus" -> {
                        // A missing value reads as 0 and is written into messageExtra before
                        // refreshStatus redraws the status.
                        val status = bundle.getInt("MessageEpStatus", 0)
                        messageVo.messageExtra?.epStatus = status
                        refreshStatus(messageVo)
                    }
                    "Translate" -> {
                        if (messageVo.hidden == true) {
                            translateLayout?.let { ViewUtils.show(it) }
                            showTranslation(messageVo)
                        } else {
                            translateLayout?.let { ViewUtils.hide(it) }
                            translateIcon?.let { ViewUtils.hide(it) }
                            translateFailedView?.let { ViewUtils.hide(it) }
                            translateText?.text = ""
                            loadingView?.stop()
                        }
                    }
                    "MessageEpMid" -> {
                        // A missing epMid is stored as an empty string.
                        val mid = bundle.getString("MessageEpMid") ?: ""
                        messageVo.messageExtra?.epMid = mid
                        refreshStatus(messageVo)
                    }
                    "CreateTime" -> {
                        // CreateTime updates seq and SendTime updates sendTime. Which one is
                        // displayed still depends on isGroup.
                        val time = bundle.getLong("CreateTime", 0)
                        updateTimeText(0, time)
                    }
                    "MessageStatus" -> {
                        // Uses the send state from the bundle rather than messageVo.sendState,
                        // then passes the same value to resetSelectWidth.
                        val sendState = bundle.getInt("MessageStatus", 0)
                        updateSendingStatus(sendState, MessageStatusHelper.isSingleChat(messageVo.mediaType), messageVo)
                        resetSelectWidth(sendState)
                    }
                    "MessageEp" -> {
                        // A missing value stores readTime as 0.
                        messageVo.readTime = bundle.getLong("MessageEp", 0)
                        refreshStatus(messageVo)
                    }
                    "SendTime" -> {
                        val n = bundle.getLong("SendTime", 0)
                        updateTimeText(n, 0)
                    }
                    else -> {}
                }
            }
            }
        }
    }


    /**
     * Every caller in this class passes null, so no end callback is ever attached.
     */
    private fun stopAnimation(onEnd: (() -> Unit)? = null) {
        DotLoadingAnimator.stop(animator, onEnd)
    }

    companion object {
        /**
         * Copies the animated value, 255 down to 0, into the highlight background's alpha.
         * updateBackgroundAlpha does the same for the other branch.
         */
        private fun fadeBackground(holder: AtMessageCellView, dispatcher: ValueAnimator) {
            val value = dispatcher.animatedValue as Int
            (holder.primaryCheckView?.background)?.setAlpha(value)
        }

        private fun updateBackgroundAlpha(holder: AtMessageCellView, dispatcher: ValueAnimator) {
            val value = dispatcher.animatedValue as Int
            (holder.primaryCheckView?.background)?.setAlpha(value)
        }

        /**
         * Reports the content view, the current layout position and its item to dispatchEvent with
         * true, and always consumes the long click.
         */
        private fun onMessageLongClick(holder: AtMessageCellView, view: View): Boolean {
            holder.dispatchEvent(holder.contentView, holder.layoutPosition, holder.getItem(holder.layoutPosition), true)
            return true
        }
    }
}
