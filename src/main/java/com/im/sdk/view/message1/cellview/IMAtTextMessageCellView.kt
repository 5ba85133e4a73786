/*
 * Renders a chat cell for a text message with @-mentions, an optional preview of a quoted message,
 * a delivery-status label with animated dots, and a translation footer. A full bind runs through
 * binding(), which calls bindQuoteMessage and bindAtMessage; bindAtMessage then drives
 * bindAtMessage1 and judgeTranslate. Partial updates come through onBind payloads and reuse the
 * same helpers. Nicknames and translations are loaded in the context's lifecycleScope on the IO
 * dispatcher and drawn on Main. The drawing step only runs while boundMessage is still the same
 * instance, because a recycled cell may by then show another message. titleText.tag holds the span
 * key that the dot animation and setEpStatusTextViewStatus read.
 */
package com.im.sdk.view.message1.cellview

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.chat.MessageVo
import app.chat2.IMChatMessageImpl
import im.ids.MessageStatusHelper
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.view.ChatView
import app.chat.binding.MessageStatusBinding
import emoji.EmojiManager
import app.common.ViewUtils
import app.res2.dpToPx
import app.res2.formatGiftText
import app.res2.getColor
import app.res2.getDimensionPixelSize as getDimensionPixelSize2
import app.media4.ChatMessageFormatter
import helper.DotLoadingAnimator
import app.media4.MessageStatusColors
import app.media4.TextMeasurer
import chat2.ReadReceiptEvent
import app.chat.res.IMSdk
import imsdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import im.message.IMAtMessageManager
import im.message.IMGroupMemberManager
import im.message.IMMessageManager
import im.message.IMUserManager
import app.link.CustomLinkMovementMethod
import app.message.MessageCode
import app.message.MessageStatus
import app.message.isSubType13
import app.message.isSubType15
import app.chat.model.ImUiSetting
import span.MessageSpanInfo
import span.isSendingKey
import app.chat.core.OSS
import app.drawable2.ThemeManager
import app.group2.UserInfo

/**
 * The JvmOverloads constructor provides the one-, two- and three-argument View constructors, so
 * the cell can be built from code or inflated from XML.
 */
class IMAtTextMessageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIMMessageCellView(context, attrs, defStyleAttr) {
    /**
     * The inflated layout is attached to this view; every bind helper below reaches its child
     * views only through this binding.
     */
    var mBinding: MessageStatusBinding

    init {
        mBinding = MessageStatusBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun showQuoteName(message: MessageVo, quoteVo: MessageVo) {
        // Private chats look the sender up through the user manager, while group chats look them
        // up as a member of message.chatId.
        if (MessageStatusHelper.isSingleChat(message.mediaType)) {
            //私聊
            bindQuoteUserName(message, quoteVo.senderUid)
        } else {
            //群聊
            bindQuoteGroupName(message, quoteVo.senderUid)
        }
    }

    private fun showQuoteName(message: MessageVo, view: AppCompatTextView?) {
        val imMessageVo = message.quoteMessage?.imMessageVo
        // The name is hidden when the quote is missing, has an empty body or has its status flag
        // set, which are the same tests handleClick uses to show the unavailable toast.
        if (imMessageVo == null || imMessageVo.messageBody.isNullOrEmpty() || imMessageVo.isStatusFlagSet) {
            // 引用消息不可用时隐藏名称
            view?.let { ViewUtils.gone(it) }
            return
        }
        // An empty cached name leaves whatever text the view already holds instead of blanking it.
        if (!message.quoteMessage?.name.isNullOrEmpty()) {
            view?.text = message.quoteMessage?.name
        }
        view?.let { ViewUtils.visible(it) }
    }


    /**
     * The text is always set. The AutoTransition of 300 ms only starts when the parent can be cast
     * to RelativeLayout.
     */
    private fun animateTextViewSizeChange(spanStr: SpannableStringBuilder) {
        val transition: Transition = AutoTransition()
        transition.setDuration(300)
        val container: RelativeLayout
        try {
            // A parent of another type, or no parent at all, throws here; the catch sets the text
            // without animation.
            container = parent as RelativeLayout
        } catch (e: Exception) {
            mBinding.timeText.setText(spanStr)
            return
        }
        mBinding.timeText.setText(spanStr)
        TransitionManager.beginDelayedTransition(container, transition)
    }

    /**
     * 绑定 @ 消息
     */
    private fun bindAtMessage(message: MessageVo) {
        var item: MessageSpanInfo
        // contentMeta caches the built MessageSpanInfo on the message, so later binds of the same
        // message can skip formatting.
        var span = message.contentMeta
        item = if (span is MessageSpanInfo) {
            span
        } else {
            //如果 span 不存在，那么生成一个新的
            ChatMessageFormatter.createMessageItem(message, uiSetting)
        }
        // The cached item is rebuilt in two cases: its bodySpan is null while the message has a
        // body, or its epStatus differs from the message's. A status payload that changes epStatus
        // therefore always yields fresh status text.
        if (item.bodySpan == null && message.messageBody != null) {
            //span 内容为空时重新生成
            item = ChatMessageFormatter.createMessageItem(message, uiSetting)
        } else if (item.epStatus != message.epStatus) {
            //ep status 变化时重新生成
            item = ChatMessageFormatter.createMessageItem(message, uiSetting)
        }
        // The item is written back even when it was reused, so the cache always matches what is
        // drawn.
        message.contentMeta = item

        bindAtMessage1(item, message)

        judgeTranslate(message, item.translateSpan)
    }

    //绑定at消息
    private fun bindAtMessage1(spanInfo: MessageSpanInfo, message: MessageVo) {
        // For sub-type 15 the body is rebuilt from the @ items on every bind and is never null.
        // Other types return here without touching any view when bodySpan is null.
        var spanUserStr: SpannableStringBuilder = getMessageBody(spanInfo, message) ?: return

        // When the time falls on the last text line, it is appended inline in the smaller time
        // style and the bottom divider is hidden. Otherwise the divider stays visible, and the
        // time is not added to the text.
        if (spanInfo.timeLineIndex == spanInfo.lastLineIndex) {
            if (ViewUtils.isVisible(mBinding.dividerBottom)) {
                ViewUtils.gone(mBinding.dividerBottom)
            }
            spanUserStr = SpanUtils()
                .append(spanUserStr)
                .append(spanInfo.timeText)
                .setForegroundColor(getColor(R.color.message_time))
                .setFontSize(getDimensionPixelSize2(R.dimen.message_time_size))
                .create()
        } else {
            if (ViewUtils.isVisible(mBinding.dividerBottom) == false) {
                ViewUtils.visible(mBinding.dividerBottom)
            }
        }
        // The custom movement method makes link spans in the body respond to taps.
        mBinding.timeText.movementMethod = CustomLinkMovementMethod.getInstance()

        animateTextViewSizeChange(spanUserStr)
        // setDataLoading reads this tag on every animation tick, and setEpStatusTextViewStatus
        // compares it with the message key.
        mBinding.titleText.tag = spanInfo.uniqueKey

        val epStatus = spanInfo.epStatus
        if (epStatus != null) {
            // subtitleText is made invisible rather than gone, so it keeps its place in the layout
            // while titleText shows the status.
            ViewUtils.visible(mBinding.dividerBottom)
            ViewUtils.visible(mBinding.titleText)
            ViewUtils.invisible(mBinding.subtitleText)

            val statusColor = MessageStatusColors.getStatusColor(epStatus, spanInfo.colorType)

            // subtitleText.tag holds the last status color as a string, so the title color is only
            // set again when the color changes.
            if (mBinding.subtitleText.tag != statusColor.toString()) {
                mBinding.subtitleText.tag = statusColor.toString()
                mBinding.titleText.setTextColor(statusColor)
            }
            if (mBinding.subtitleText.text != spanInfo.statusText) {
                mBinding.subtitleText.text = spanInfo.statusText
            }
            if (mBinding.titleText.text != spanInfo.statusText) {
                mBinding.titleText.text = spanInfo.statusText
            }

            // The status label's width is measured from its text and width hint. The layout params
            // are only reassigned when that width changes, which avoids needless layout passes on
            // rebind.
            val expectedWidth = TextMeasurer.INSTANCE.measureLayoutWidth(
                mBinding.titleText,
                spanInfo.statusText,
                spanInfo.widthHint
            )
            val currentLayoutParams = mBinding.titleText.layoutParams

            if (currentLayoutParams == null || expectedWidth != currentLayoutParams.width) {
                currentLayoutParams?.width = expectedWidth
                mBinding.titleText.layoutParams = currentLayoutParams
            }

            // Only the Sending status starts the dot animation; any other status stops it.
            if (epStatus == MessageStatus.Sending.code) {
                setDataLoading()
            } else {
                hideDataLoading()
            }

        } else {
            // With no epStatus, both status views are removed and any running animation is
            // stopped.
            ViewUtils.gone(mBinding.titleText)
            ViewUtils.gone(mBinding.subtitleText)
            hideDataLoading()
        }
    }

    //绑定引用群聊名称
    private fun bindQuoteGroupName(message: MessageVo, uid: String?) {
        // The cached name shows at once. The lookup below then replaces it with the group member's
        // current name.
        ViewUtils.visible(mBinding.footerDetail)

        if (!message.quoteMessage?.name.isNullOrEmpty()) {
            mBinding.footerDetail.text = message.quoteMessage?.name
        }

        // The color comes from the theme and depends only on whether the chat is a group.
        val userId = if (message.isGroup) {
            ThemeManager.getInstance().theme.groupQuoteNameColor
        } else {
            ThemeManager.getInstance().theme.quoteNameColor
        }

        mBinding.footerDetail.setTextColor(userId)
        val activity = context as? LifecycleOwner
        // Without a LifecycleOwner context there is no scope, so the name is never refreshed and
        // only the cached one is shown.
        val scope = activity?.lifecycleScope ?: return
        scope.launch(Dispatchers.IO) {
            val context = imContext ?: return@launch
            val info = IMGroupMemberManager.getInstance().getGroupMemberInfo(
                message.chatId ?: "",
                uid ?: "",
                context
            )
            // The name is stored on the message, so later binds of this message show it without
            // another lookup. A missing userName is stored as an empty string, which showQuoteName
            // leaves undrawn.
            message.quoteMessage?.name = info.userName ?: ""

            withContext(Dispatchers.Main) {
                // Identity is compared, not equality, so a recycled cell now bound to another
                // message ignores this result.
                if (boundMessage === message) {
                    showQuoteName(message, mBinding.footerDetail)
                }
            }
        }
    }

    /**
     * 绑定引用消息
     */
    fun bindQuoteMessage(message: MessageVo) {
        // Without a quoted message the whole quote area is removed and nothing else is bound.
        val imMessageVo = message.quoteMessage?.imMessageVo
        if (imMessageVo == null) {
            ViewUtils.gone(mBinding.leftLayout)
            return
        }
        ViewUtils.visible(mBinding.leftLayout)

        // The return exits bindQuoteMessage itself, so an empty quoted body shows only the
        // unavailable label and skips the name lookup.
        message.quoteMessage?.imMessageVo?.messageBody.let {
            if (it.isNullOrEmpty()) {
                ViewUtils.gone(mBinding.footerDetail)
                mBinding.footerTitle.text = StringUtils.getString(R.string.quote_message_unavailable)
                return
            }
        }

        // The name lookup is started before the preview text is set; it finishes later on Main.
        showQuoteName(message, imMessageVo)
        // Sub-type 5 uses middle ellipsis so both ends of the formatted text stay visible. Every
        // other branch truncates at the end.
        if (MessageCode.instance.isSubType5(imMessageVo.msgType)) {
            mBinding.footerTitle.ellipsize = TextUtils.TruncateAt.MIDDLE
            mBinding.footerTitle.text = formatGiftText(imMessageVo.msgType, imMessageVo.messageBody)?.toString()
        } else if (MessageCode.instance.isSubType13(imMessageVo.msgType)) {
            mBinding.footerTitle.ellipsize = TextUtils.TruncateAt.END
            mBinding.footerTitle.text = "[" + StringUtils.getString(R.string.quote_type_label) + "]"
        } else if (MessageCode.instance.isSubType15(imMessageVo.msgType)) {
            // A quoted @ message is rebuilt from its own items and user list. The group members it
            // names are refreshed in the background.
            var spanStr = getAtMessage(
                imMessageVo.atContent?.items, imMessageVo.userList, message.isGroup
            )
            refreshAtGroupMember(imMessageVo.targetChatId, imMessageVo.atContent?.items)
            // Emoji replacement only runs when the text contains "[", which skips the cost for
            // plain text.
            if (spanStr != null && spanStr.contains("[")) {
                spanStr = EmojiManager.getInstance().replaceEmojis(
                    spanStr,
                    getDimensionPixelSize2(R.dimen.quote_emoji_size),
                    getDimensionPixelSize2(R.dimen.quote_emoji_size),
                    "16dp"
                )
            }
            mBinding.footerTitle.ellipsize = TextUtils.TruncateAt.END
            mBinding.footerTitle.text = spanStr
        } else {
            mBinding.footerTitle.ellipsize = TextUtils.TruncateAt.END
            mBinding.footerTitle.text = formatGiftText(imMessageVo.msgType, imMessageVo.messageBody)
        }
    }

    private fun bindQuoteUserName(message: MessageVo, uid: String?) {
        ViewUtils.visible(mBinding.footerDetail)

        if (!message.quoteMessage?.name.isNullOrEmpty()) {
            mBinding.footerDetail.text = message.quoteMessage?.name
        }

        val userId = if (message.isGroup) {
            ThemeManager.getInstance().theme.groupQuoteNameColor
        } else {
            ThemeManager.getInstance().theme.quoteNameColor
        }

        mBinding.footerDetail.setTextColor(userId)
        val activity = context as? LifecycleOwner
        val scope = activity?.lifecycleScope ?: return
        scope.launch(Dispatchers.IO) {
            val context = imContext ?: return@launch

            val info = IMUserManager.getUserInfo(uid ?: "", context)

            message.quoteMessage?.name = info?.nickname ?: ""

            withContext(Dispatchers.Main) {
                if (boundMessage === message) {
                    showQuoteName(message, mBinding.footerDetail)
                }
            }
        }
    }

    /**
     * Suspends while the @ manager resolves names for chatId. It returns null when there is no
     * imContext or when the manager returns null.
     */
    suspend fun getAtContent(chatId: String?, items: List<AtMessageContentItem>?, isGroup: Boolean): SpannableStringBuilder? {
        val context = imContext ?: return null
        var spanStr =
            IMAtMessageManager.getInstance().getAtMessage(chatId, items, isGroup, context)
        // The same "[" pre-check as in the quote preview, here with the larger @-content emoji
        // size.
        if (spanStr != null && spanStr.contains("[")) {
            spanStr = EmojiManager.getInstance().replaceEmojis(
                SpannableStringBuilder(spanStr),
                resources.getDimensionPixelSize(R.dimen.at_content_emoji_size),
                resources.getDimensionPixelSize(R.dimen.at_content_emoji_size),
                "22dp"
            )
        }
        return spanStr
    }

    /**
     * 获取 @ 消息
     */
    private fun getAtMessage(
        atItems: List<AtMessageContentItem>?,
        userInfoList: List<UserInfo>?,
        isGroup: Boolean,
        uidTextColor: Int? = null,
        textColor: Int? = null
    ): SpannableStringBuilder {
        // Explicit colors win. Otherwise, group and private chats each take their own theme colors
        // for the mention and for the plain text.
        val uidTextColor1 = uidTextColor ?: if (isGroup) {
            ThemeManager.getInstance().theme.groupAtTextColor
        } else {
            ThemeManager.getInstance().theme.atTextColor
        }
        val textColor1 = textColor ?: if (isGroup) {
            ThemeManager.getInstance().theme.groupMessageTextColor
        } else {
            ThemeManager.getInstance().theme.messageTextColor
        }
        // A user with a null uid is keyed by the empty string, and a later user with the same uid
        // replaces an earlier one.
        val uinToUserInfoMap = userInfoList?.associateBy({ it.uid ?: "" }, { it })
        var span = SpanUtils()
        atItems?.forEach { item ->
            when (item.type) {
                "u" -> {
                    var needAtAccount: String? = null
                    // "@_all" shows the localized all-members label. Any other id shows the user's
                    // nickname, or, if none is found, the second half of the raw value: for
                    // "abcdef", length 6 gives substring(3, 6) = "def".
                    needAtAccount = if (item.value == "@_all") {
                        StringUtils.getString(R.string.at_all)
                    } else {
                        uinToUserInfoMap?.get(item.value)?.nickname
                            ?: item.value?.substring(item.value?.length!! / 2, item.value?.length!!)
                    }
                    // Each mention is laid out as 1dp, 1dp, "@", 1dp, the name, then 5dp of
                    // trailing space, with "@" and the name in the mention color.
                    span = span.appendSpace(1f.dpToPx())
                        .appendSpace(1f.dpToPx()).append("@").setForegroundColor(uidTextColor1)
                        .appendSpace(1f.dpToPx()).append(needAtAccount ?: "").setForegroundColor(uidTextColor1)
                        .appendSpace(5f.dpToPx())
                }
                else -> {
                    // Any non-"u" item is appended as plain text in the body color; a null value
                    // adds nothing.
                    span = span.append(item.value ?: "").setForegroundColor(textColor1)
                }
            }
        }

        return span.create()
    }


    //获取消息内容
    private fun getMessageBody(spanInfo: MessageSpanInfo, message: MessageVo): SpannableStringBuilder? {
        // For sub-type 15 the names come from userList plus the non-null values of userInfoMap. If
        // a uid appears in both, the userInfoMap entry wins, because associateBy keeps the last
        // one.
        return if (MessageCode.instance.isSubType15(message.msgType)) {
            getAtMessage(
                message.atContent?.items,
                message.userList.orEmpty() + message.userInfoMap.values.filterNotNull(),
                message.isGroup
            )
        } else {
            spanInfo.bodySpan
        }
    }

    /**
     * The shared animator is passed even when it is null. The optional callback goes to
     * DotLoadingAnimator.stop.
     */
    private fun hideDataLoading(callback: (() -> Unit)? = null) {
        DotLoadingAnimator.stop(valueAnimator, callback)
    }


    //点击事件
    private fun initClick(message: MessageVo, context: IMSdk.ImContext) {
        // Each bind installs a new listener, which replaces the one from the previous message on a
        // recycled cell.
        mBinding.leftLayout.setOnClickListener(object : View.OnClickListener {
            // Each listener instance keeps its own last-click time, so the debounce starts over
            // after a rebind.
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val delayMillis = 400L
                if (delayMillis == 0L) {
                    handleClick()
                    return
                }
                // The time is recorded on every tap, ignored ones included. With taps at 0 ms, 300
                // ms and 600 ms, only the first is handled, because each gap is under 400 ms.
                if (SystemClock.elapsedRealtime() - lastClickTime > delayMillis) {
                    handleClick()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }

            //处理点击事件
            private fun handleClick() {
                val imMessageVo = message.quoteMessage?.imMessageVo
                // These are the same unavailability tests as showQuoteName, checked against the
                // cached quote before any loading.
                if (imMessageVo == null || (imMessageVo.messageBody.isNullOrEmpty()) || imMessageVo.isStatusFlagSet) {
                    ToastUtils.showShort(R.string.quote_message_unavailable)
                    return
                }

                val activity = this@IMAtTextMessageCellView.context as? LifecycleOwner
                val scope = activity?.lifecycleScope ?: return
                scope.launch(Dispatchers.IO) {
                    // The quoted message is reloaded by its mid. If it is not found, the tap does
                    // nothing more.
                    val imMessageVoTemp = IMChatMessageImpl().getMessagesVo(imMessageVo.mid, context) ?: return@launch
                    // The fresh flags are copied onto the cached quote before switching threads,
                    // so later binds see them even if this cell has been recycled.
                    imMessageVo.statusFlags = imMessageVoTemp.statusFlags

                    withContext(Dispatchers.Main) {
                        // Message data is always updated below, but views are only touched while
                        // this cell still shows the same message.
                        val stillBound = boundMessage === message
                        if (!imMessageVoTemp.isStatusFlagSet) {
                            // The tap is forwarded to leftDivider whenever the quote is still
                            // valid, including when nothing changed.
                            if (stillBound) mBinding.leftDivider.performClick()

                            // If the read time, epStatus and epMid all match, the cached quote is
                            // kept and not redrawn.
                            if (imMessageVoTemp.readTime == message.quoteMessage?.imMessageVo?.readTime
                                && imMessageVoTemp.messageExtra?.epStatus == message.quoteMessage?.imMessageVo?.messageExtra?.epStatus
                                && imMessageVoTemp.messageExtra?.epMid == message.quoteMessage?.imMessageVo?.messageExtra?.epMid
                            ) {
                                return@withContext
                            }

                            // The quote is replaced by the reloaded copy and redrawn through
                            // bindQuoteMessage.
                            message.quoteMessage?.setImMessageVo(imMessageVoTemp)
                            if (stillBound) bindQuoteMessage(message)
                        } else {
                            if (stillBound) ViewUtils.gone(mBinding.footerDetail)
                            // Blanking the body makes every later bindQuoteMessage take the
                            // unavailable path for this message.
                            message.quoteMessage?.imMessageVo?.messageBody = ""
                            if (stillBound) mBinding.footerTitle.setText(R.string.quote_message_unavailable)
                            // A ReadReceiptEvent with the message's amid and chatId is posted on
                            // the context's event bus.
                            val event = ReadReceiptEvent.create(
                                mutableSetOf(message.amid), message.chatId, true
                            )
                            context.eventBus.post(event)
                        }

                    }
                }
            }
        })
    }

    /**
     * 判断是否显示译文
     */
    private fun judgeTranslate(
        message: MessageVo,
        spanStr: CharSequence? = null
    ) {
        // Only an explicit true shows the translation footer; false and null both hide it.
        if (message.hidden == true) {
            ViewUtils.visible(mBinding.footerLayout)
            showMessageTranslate(message, spanStr)
        } else {
            // Hiding the footer also clears the status text and stops the loading view, so a
            // recycled cell shows no stale translation.
            ViewUtils.gone(mBinding.footerLayout)
            ViewUtils.gone(mBinding.infoDivider)
            ViewUtils.gone(mBinding.infoLayout)
            mBinding.statusText.text = ""
            mBinding.loadingView.stop()
        }
    }


    //刷新 @ 群成员
    fun refreshAtGroupMember(chatId: String?, atItems: List<AtMessageContentItem>?) {
        val activity = context as? LifecycleOwner
        val scope = activity?.lifecycleScope ?: return
        scope.launch(Dispatchers.IO) {
            // The list holds pairs of (chat id, uid), with a null chat id or value replaced by "".
            // "@_all" is skipped because it names no member.
            val needRefreshGroupMembers: MutableList<Pair<String, String>> = ArrayList()
            atItems?.forEach {
                if (it.type == "u" && it.value != "@_all") {
                    val needRefreshUid = it.value ?: ""

                    needRefreshGroupMembers.add(Pair(chatId ?: "", needRefreshUid))
                }
            }
            // Nothing to refresh means imContext is never read.
            if (needRefreshGroupMembers.isEmpty()) {
                return@launch
            }

            // The refresh is handed the delegate from the base class along with the pairs.
            val context = imContext ?: return@launch

            IMGroupMemberManager.getInstance().refreshGroupMemberInfos(
                needRefreshGroupMembers,
                context,
                userDelegate
            )
        }
    }

    private fun setDataLoading() {
        val maxDots = 4
        val loadText = StringUtils.getString(R.string.sending)
        // The animator is created once and reused across binds and across messages shown in this
        // cell.
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(0, maxDots)
        }
        // Ticks run from 0 to 4. Progress 2 shows the sending text plus "..", while 3 and 4 both
        // show "...".
        DotLoadingAnimator.start(valueAnimator, object : DotLoadingAnimator.OnProgressListener {
            override fun onProgress(progress: Int) {
                // Update the UI here based on the progress
                val tag = mBinding.titleText.tag
                // Each tick checks the tag that bindAtMessage1 stored. Once the cell holds a key
                // that is not a sending key, the animation stops itself.
                if (tag == null || !isSendingKey(tag)) {
                    hideDataLoading()
                    return
                }
                val dots = when (progress) {
                    0 -> "" // No dots
                    1 -> "." // One dot
                    2 -> ".." // Two dots
                    else -> "..." // Three dots
                }
                mBinding.titleText.text = loadText + dots
            }
        })
    }

    /**
     * 设置消息状态文本
     */
    private fun setEpStatusTextViewStatus(message: MessageVo) {
        // A tag equal to the message key means this state is already drawn, so no spans are
        // rebuilt.
        if (mBinding.titleText.tag == message.messageKey) {
            return
        }
        val sending = MessageStatus.Sending.code
        // The dots stop before the rebind for any status other than Sending. bindAtMessage1 starts
        // them again when needed.
        if (message.epStatus != sending) {
            hideDataLoading()
        }
        // A changed epStatus makes bindAtMessage rebuild the cached span info.
        bindAtMessage(message)
    }

    /**
     * 显示译文或者原文
     */
    private fun showMessageTranslate(message: MessageVo, spanStr: CharSequence? = null) {
        val bgColor = ThemeManager.getInstance().theme.translateBackgroundColor

        mBinding.footerLayout.setBackgroundColor(bgColor)
        // With neither @ items nor extra text there is nothing to show, so the footer stays in its
        // translating state.
        if (message.atItems == null && message.extraText == null) {
            showMessageTranslate1(message, null)
        } else if (!TextUtils.isEmpty(spanStr)) {
            showMessageTranslate1(message, spanStr)
        } else {
            val activity = context as? LifecycleOwner
            val scope = activity?.lifecycleScope ?: return
            scope.launch(Dispatchers.IO) {
                val formatSpan: CharSequence?
                if (message.atItems == null) {
                    // 不存在 @ 消息
                    val extraText = message.extraText
                    // With no @ items, the extra text is used, with emoji replacement when it
                    // contains "[". Null extra text gives "", which keeps the translating state.
                    formatSpan = if (extraText != null) {
                        var outSpan: CharSequence? = extraText
                        if (extraText.contains("[")) {
                            outSpan = EmojiManager.getInstance().replaceEmojis(
                                SpannableStringBuilder(extraText),
                                resources.getDimensionPixelSize(R.dimen.translate_emoji_size),
                                resources.getDimensionPixelSize(R.dimen.translate_emoji_size),
                                "20dp"
                            )
                        }
                        outSpan
                    } else {
                        ""
                    }
                } else {
                    // 存在 @ 消息，需要解析成文字@人名
                    formatSpan = getAtContent(
                        message.chatId,
                        message.atItems, message.isGroup
                    )
                }
                // This starts its own coroutine for the member refresh, separate from the display
                // step that follows.
                refreshAtGroupMember(message.targetChatId, message.atItems)
                withContext(Dispatchers.Main) {
                    showMessageTranslate1(message, formatSpan)
                }
            }
        }
    }

    fun showMessageTranslate1(message: MessageVo, spanStr: CharSequence?) {
        // Empty or null text shows the translating placeholder: the spinner runs, the status line
        // is hidden, and the label has no icon.
        if (TextUtils.isEmpty(spanStr)) {
            // 解析中
            mBinding.detailText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            mBinding.detailText.text = context.getString(R.string.translating)
            mBinding.statusText.text = ""
            ViewUtils.gone(mBinding.infoDivider)
            ViewUtils.gone(mBinding.statusText)
            ViewUtils.visible(mBinding.loadingView)
            ViewUtils.visible(mBinding.detailText)
            ViewUtils.visible(mBinding.infoLayout)
            mBinding.loadingView.start()
            // 获取颜色
            val tipsColor = ThemeManager.getInstance().theme.translateTipsColor
            // 设置颜色
            mBinding.detailText.setTextColor(tipsColor)
        } else {
            // With a result, the divider takes the theme's line color, the spinner stops, and both
            // text rows are shown.
            ViewUtils.visible(mBinding.infoDivider)
            val bgColor = ThemeManager.getInstance().theme.translateLineColor
            mBinding.infoDivider.setBackgroundColor(bgColor)
            ViewUtils.visible(mBinding.statusText)
            ViewUtils.gone(mBinding.loadingView)
            mBinding.loadingView.stop()
            ViewUtils.visible(mBinding.detailText)
            ViewUtils.visible(mBinding.infoLayout)
            // Any sortOrder except 1 shows message.extraText with the show-original label. Only 1
            // shows the given span with the translated-by label. The theme drawable is used when
            // set, and a built-in icon otherwise.
            if (message.sortOrder == null || message.sortOrder != 1) {
                mBinding.statusText.text = message.extraText
                mBinding.detailText.text = context.getString(R.string.show_original)
                mBinding.detailText.setTextColor(getColor(R.color.translate_des_text))
                val bgStartDrawablePrimary = ThemeManager.getInstance().theme.originalTextDrawable
                if (bgStartDrawablePrimary != null) {
                    mBinding.detailText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        bgStartDrawablePrimary,
                        null,
                        null,
                        null
                    )
                } else {
                    mBinding.detailText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_translate_original,
                        0,
                        0,
                        0
                    )
                }

                val tipsColor = ThemeManager.getInstance().theme.translateTipsColor
                // 设置颜色
                mBinding.detailText.setTextColor(tipsColor)

                val textColor = ThemeManager.getInstance().theme.translateOriginalTextColor
                mBinding.statusText.setTextColor(textColor)
            } else {
                // The label is filled in with the identification name from the ui settings.
                mBinding.statusText.text = spanStr
                mBinding.detailText.text = context.getString(
                    R.string.translated_by,
                    uiSetting.identificationName
                )

                val bgStartDrawableSecondary = ThemeManager.getInstance().theme.translateDrawable
                if (bgStartDrawableSecondary != null) {
                    mBinding.detailText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        bgStartDrawableSecondary,
                        null,
                        null,
                        null
                    )
                } else {
                    mBinding.detailText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_translate_result,
                        0,
                        0,
                        0
                    )
                }
                val tipsColor = ThemeManager.getInstance().theme.translateTipsColor
                // 设置颜色
                mBinding.detailText.setTextColor(tipsColor)

                val textColor = ThemeManager.getInstance().theme.translateTextColor
                mBinding.statusText.setTextColor(textColor)
            }
        }
    }

    private fun showTranslatePayloads(message: MessageVo) {
        // A Translate payload re-runs the footer logic with no cached span, so the text may be
        // rebuilt in the background.
        judgeTranslate(message)
    }

    override fun binding(
        message: MessageVo, uiSetting: ImUiSetting,
        oss: OSS?, imContext: IMSdk.ImContext?, imDelegate: IMSdk.ImDelegate?, callback: ChatView.ChatViewCallback?
    ) {
        // The base bind runs first, so the uiSetting, imContext and delegate used below come from
        // this message.
        super.binding(message, uiSetting, oss, imContext, imDelegate, callback)
        // boundMessage is set before any background work starts, so each identity check compares
        // against this message.
        boundMessage = message

        // Without an imContext, no new click listener is installed.
        if (imContext != null) {
            initClick(message, imContext)
        }

        // The quote is bound before the body; each starts its own lookups, which finish in any
        // order.
        bindQuoteMessage(message)
        bindAtMessage(message)

        // Members named in the body are refreshed by targetChatId, while the @ content is resolved
        // by chatId.
        refreshAtGroupMember(message.targetChatId, message.atContent?.items)
    }

    /**
     * This animator is shared by setDataLoading and hideDataLoading and is null until the first
     * Sending status.
     */
    private var valueAnimator: ValueAnimator? = null

    /** The message this cell shows now; background results for another message are not drawn. */
    private var boundMessage: MessageVo? = null

    override fun itemViewMaskAnimated(message: MessageVo?) {
        super.itemViewMaskAnimated(message)
        // The mask color is chosen by group type, and a null message uses the private-chat color.
        val color = if (message?.isGroup == true)
            ThemeManager.getInstance().theme.groupMaskColor else ThemeManager.getInstance().theme.maskColor
        itemViewMaskAnimateBackground(color)
    }

    override fun onBind(position: Int, message: MessageVo?, payloads: List<Any>) {
        // Every payload is read in order, and only if it is a Bundle. Each key updates one field
        // and then refreshes the views.
        if (payloads.isEmpty()) return
        // A payload update for a null message is dropped entirely.
        if (message == null) return
        // This keeps the identity checks in background callbacks pointed at the message being
        // updated.
        boundMessage = message
        for (payload in payloads) {
        // Non-Bundle payloads are skipped, and the loop moves on to the next payload.
        val bundle = payload as? Bundle ?: continue
        bundle.keySet().forEach { key ->
            if (key == null) {
                return@forEach
            }
            when (key) {
                "MessageEp" -> {
                    // The read time is stored with a default of 0. The redraw then goes through
                    // the same early-return check as the status keys.
                    message.readTime = bundle.getLong("MessageEp", 0)
                    setEpStatusTextViewStatus(message)
                }

                "MessageEpStatus" -> {
                    val status = bundle.getInt("MessageEpStatus", 0)
                    // If messageExtra is null, the status is not stored, but the redraw is still
                    // attempted.
                    message.messageExtra?.setEpStatus(status)
                    setEpStatusTextViewStatus(message)
                }

                "MessageEpMid" -> {
                    val mid = bundle.getString("MessageEpMid") ?: ""
                    message.messageExtra?.setEpMid(mid)
                    setEpStatusTextViewStatus(message)
                }

                "Translate" -> showTranslatePayloads(message)
                "ResetUserInfo" -> {
                    // 更新用户信息
                    val userIds = message.getUserInfoMap().keys
                    // The body is rebound for each matching mention, so two updated mentions
                    // rebind it twice.
                    message.atContent?.items?.forEach {
                        if (it.type == "u" && (it.value != "@_all") &&
                            userIds.contains(it.value)
                        ) {
                            bindAtMessage(message)
                        }
                    }
                    // When there is no quoted message, this key is done and the remaining
                    // bundle keys and later payloads are still processed.
                    val quote = message.quoteMessage?.imMessageVo ?: return@forEach
                    // The quoted sender's name is looked up again only when that sender is among
                    // the updated users.
                    if (userIds.contains(quote.senderUid)) {
                        showQuoteName(message, quote)
                    }
                }
            }
        }
        }
    }
}
