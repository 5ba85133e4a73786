package app.chat.res

import im.message.IMMessageManager
import im.message.launchMassText

/**
 * Sends the text as one mass message amid of the app chat sChatId (the broadcast's own chat) and,
 * alongside, as a text message to each of the app chats aChatIds.
 */
fun IMSdk.broadcastMessage(sChatId: String, amid: String, text: String, aChatIds: List<String>) {
    launchMassText(scope, sChatId, this, aChatIds, amid, text, IMMessageManager.getInstance())
}
