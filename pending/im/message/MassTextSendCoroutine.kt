package im.message

import com.im.sdk.logic.content.IMMassMessageContent
import com.im.sdk.logic.content.IMMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import im.ids.MessageIdBuilder
import im.command.helper.EntityConverter
import app.group2.Message2
import app.chat.res.IMSdk

/**
 * 构造群发文本消息（msg + aChatIds + chatIds + originalType）并交给发送流程。
 */
internal suspend fun sendMassTextMessage(
    sChatId: String,
    iMContext: IMSdk,
    listOfAChatIds: List<String>,
    aChatId: String,
    sAmid: String,
    innerIMMessageQueue: IMMessageManager,
) {
    val imContext = iMContext
    // The sender's own chat gets a fresh message id, separate from the per-recipient ids generated
    // next.
    val chatId = MessageIdBuilder.nextMessageId(sChatId, imContext.userId())
    // One new id per recipient, in the same order as listOfAChatIds, so aChatIds and chatIds pair
    // up by index.
    val chatIds = listOfAChatIds.map {
        MessageIdBuilder.nextMessageId(it, imContext.userId())
    }.toMutableList()
    val message = Message2.createEmpty().apply {
        this.aChatId = sChatId
        amid = aChatId
        val textContent: IMMessageContent = IMTextMessageContent(sAmid)
        this.content = IMMassMessageContent().apply {
            // The text is serialized into msg, while originalType records the inner content type
            // so receivers can decode it.
            msg = EntityConverter.getInstance().serialize(textContent)
            aChatIds = listOfAChatIds
            this.chatIds = chatIds
            originalType = textContent.messageContentType
        }
    }
    innerIMMessageQueue.sendMessageInternal(
        message = message,
        sChatId = chatId,
        context = imContext,
    )
}
