package im.message

import im.ids.MassMessageIdBuilder
import im.ids.MessageIdBuilder
import app.chat.res.IMSdk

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
    // Sends one chat at a time; each iteration waits for the previous retryMessageInternal call,
    // and an exception stops the remaining chats.
    for (aChatId in listOfAChatIds) {
        val chatId = MessageIdBuilder.nextMessageId(aChatId, imContext.userId())
        val av = MassMessageIdBuilder.massMessageId(massKey, aChatId, imContext.userId())
        innerIMMessageQueue.retryMessageInternal(
            sAmid,
            chatId,
            aChatId,
            av,
            context = imContext,
        )
    }
}
