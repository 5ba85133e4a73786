/*
 * Reads the total message count from this context's message DAO, then posts one ChatEvent on the
 * event bus for this chat id, with that count and false.
 */
package im.command.helper

import chat2.ChatEvent
import app.chat.res.IMSdk
import kotlinx.coroutines.CoroutineScope

internal class ClearChatByDissolveContinuation(
    private val imContext: IMSdk.ImContext,
    private val chatId: String
) {

    suspend fun invoke(scope: CoroutineScope) {
        // If the DAO returns null, count stays null and ChatEvent.create receives null.
        val count = database.DatabaseProvider.get(imContext).messageDao().getMessageCount()?.toInt()
        imContext.eventBus.post(
            ChatEvent.Companion.create(
                mutableSetOf(chatId),
                count,
                false
            )
        )

    }
}
