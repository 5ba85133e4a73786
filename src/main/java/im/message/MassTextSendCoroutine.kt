package im.message

import com.im.sdk.logic.content.IMMassMessageContent
import com.im.sdk.logic.content.IMMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import im.ids.MessageIdNormalizer
import im.ids.MessageReadUtils
import cache.ChatSetReader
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
    val ak = ChatSetReader.getAccessKey(imContext.imContext)
    // The sender's own chat id, separate from the per-recipient chat ids built next.
    val chatId = MessageReadUtils.buildChatId(sChatId, ak)
    // One chat id per recipient, in the same order as listOfAChatIds, so aChatIds and chatIds pair
    // up by index.
    val chatIds = listOfAChatIds.map {
        MessageReadUtils.buildChatId(it, ak)
    }.toMutableList()
    val message = Message2.createEmpty().apply {
        this.aChatId = sChatId
        amid = aChatId
        val textContent: IMMessageContent = IMTextMessageContent().apply { text = sAmid }
        this.content = IMMassMessageContent().apply {
            // The text is serialized into msg, while originalType records the inner content type
            // so receivers can decode it.
            msg = EntityConverter.getInstance().serialize(textContent)
            aChatIds = listOfAChatIds
            this.chatIds = chatIds
            originalType = textContent.messageContentType
        }
    }
    IMMessageSendManager.getInstance().sendMessage(
        message, chatId, MessageIdNormalizer.normalizeMessageId(aChatId, ak), imContext, false, false, null
    )
}
