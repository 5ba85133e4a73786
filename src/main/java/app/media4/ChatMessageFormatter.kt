package app.media4

import android.text.SpannableStringBuilder
import app.chat.MessageVo
import app.chat.model.ImUiSetting
import app.chat.res.Dimens
import app.chat.res.StringIds
import app.group2.Message2
import app.message.MessageStatus
import app.res2.formatGiftText
import app.res2.getDimensionPixelSize
import app.time.TimeFormatter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import emoji.EmojiManager
import span.MessageSpanInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds what a text/at row shows (span.MessageSpanInfo, kept on MessageVo.contentMeta): the body with
 * gift names and emoji, the translation text, the edit status label and whether the time fits on the
 * last body line. Built bodies are cached by mid and text until [clearCache].
 */
object ChatMessageFormatter {

    private val bodyCache = ConcurrentHashMap<String, SpannableStringBuilder>()

    @JvmStatic
    fun clearCache() = bodyCache.clear()

    /** Whether [message] came from someone other than the signed-in user [shareUserId]. */
    @JvmStatic
    fun isIncomingFrom(message: Message2, shareUserId: String?, uiSetting: ImUiSetting?): Boolean =
        message.sender != shareUserId

    /** [useCache] false builds the body anew (and keeps it for later binds). */
    @JvmStatic
    @JvmOverloads
    fun createMessageItem(message: MessageVo, uiSetting: ImUiSetting?, useCache: Boolean = true): MessageSpanInfo {
        val body = message.messageBody?.let { text ->
            val key = "${message.mid}_$text"
            bodyCache[key]?.takeIf { useCache }
                ?: emojiSpan(formatGiftText(message.msgType, text), Dimens.emojiSize22, "22dp").also { bodyCache[key] = it }
        }
        val translate = message.extraText?.let { emojiSpan(it, Dimens.emojiSize, "20dp") }
        val epStatus = message.epStatus
        val statusText = when (epStatus) {
            null -> ""
            MessageStatus.Sending.value -> StringUtils.getString(StringIds.sendingStatus)
            MessageStatus.Send_Failure.value -> StringUtils.getString(StringIds.edit) + " !"
            else -> StringUtils.getString(StringIds.edit)
        }
        val timeText = " " + TimeFormatter.instance.formatTime(
            if (message.isGroup) message.seq else message.sendTime, message.displayTime
        )
        val maxWidth = ScreenUtils.getScreenWidth() * 2 / 3
        val text = body?.toString() ?: ""
        val lastLine = TextMeasurer.INSTANCE.measureLineCount(text, maxWidth)
        val timeLine = TextMeasurer.INSTANCE.measureLineCount(text + timeText, maxWidth)
        return MessageSpanInfo(
            body, translate, epStatus, message.messageKey, statusText, message.isGroup,
            timeText, timeLine, lastLine, maxWidth
        )
    }

    private fun emojiSpan(text: CharSequence, sizeRes: Int, sizeName: String): SpannableStringBuilder {
        val span = SpannableStringBuilder(text)
        if (!span.contains("[")) return span
        val size = getDimensionPixelSize(sizeRes)
        return EmojiManager.getInstance().replaceEmojis(span, size, size, sizeName)
    }
}

/** The row's content meta (what the cells keep in MessageVo.contentMeta), as the message loads build it. */
fun MessageVo.buildContentMeta(uiSetting: ImUiSetting?, useCache: Boolean): MessageSpanInfo =
    ChatMessageFormatter.createMessageItem(this, uiSetting, useCache)
