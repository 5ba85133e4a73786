/*
 * Clears the stored conversations for the given chat ids through the conversation DAO; toSet drops
 * duplicate ids first.
 */
package im.command.helper

import app.chat.res.IMSdk
import database.DatabaseProvider

internal class HandleQuitGroupMessagesContinuation(private val imContext: IMSdk.ImContext) {

    suspend operator fun invoke(chatIds: List<String>) {

        DatabaseProvider.get(imContext).conversationDao().clearConversationByChatIds(
            chatIds.toSet())


    }
}
