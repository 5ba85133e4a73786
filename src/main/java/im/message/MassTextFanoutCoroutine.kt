package im.message

import im.ids.MessageIdBuilder
import im.ids.MessageIdNormalizer
import im.ids.MessageReadUtils
import app.chat.res.IMSdk
import app.group2.Message2
import cache.ChatSetReader
import com.im.sdk.logic.content.IMTextMessageContent

/**
 * 逐个会话计算 chatId 与群发消息 id，并依次发送文本消息。
 */
internal suspend fun fanoutMassText(
    listOfAChatIds: List<String>,
    iMContext: IMSdk,
    sAmid: String,
    innerIMMessageQueue: IMMessageManager,
    massKey: String,
) {
    val imContext = iMContext
    val ak = ChatSetReader.getAccessKey(imContext.imContext)
    // Sends one chat at a time; each iteration waits for the previous send, and an exception
    // stops the remaining chats.
    for (aChatId in listOfAChatIds) {
        val chatId = MessageReadUtils.buildChatId(aChatId, ak)
        val av = MessageIdBuilder.massMessageId(massKey, aChatId, ak)
        val message = Message2.createEmpty().apply {
            this.aChatId = aChatId
            amid = av
            content = IMTextMessageContent().apply { text = sAmid }
        }
        IMMessageSendManager.getInstance().sendMessage(
            message, chatId, MessageIdNormalizer.normalizeMessageId(av, ak), imContext, false, false, null
        )
    }
}
