package span

import android.text.SpannableStringBuilder
import app.message.MessageStatus
import extra.MessageExtraBase

/**
 * What an at/text row keeps on its message between binds (app.media4.ChatMessageFormatter builds it):
 * the body text, the translation text, the edit (ep) status with its label, and where the time goes
 * (on the last body line when [timeLineIndex] == [lastLineIndex], else on its own row).
 */
class MessageSpanInfo(
    val bodySpan: SpannableStringBuilder?,
    val translateSpan: CharSequence?,
    val epStatus: Int?,
    val uniqueKey: String,
    val statusText: String,
    val colorType: Boolean,
    val timeText: String,
    val timeLineIndex: Int,
    val lastLineIndex: Int,
    val widthHint: Int
) : MessageExtraBase()

/** Whether a row tag (MessageVo.messageKey, "status_readTime_epMid") is that of a message still being sent. */
fun isSendingKey(tag: Any): Boolean = tag.toString().startsWith("${MessageStatus.Sending.value}_")
