/*
 * Loads the stored conversations whose ids appear in the given list, through the conversation DAO.
 */
package im.command.helper

import app.conversation.ConversationEntity
import app.chat.res.IMSdk
import database.DatabaseProvider

internal class HandleBurnTimeChangeContinuation(
    private val imContext: IMSdk.ImContext
) {

    suspend operator fun invoke(ids: List<String>): List<ConversationEntity> {
        // Duplicate ids collapse in toSet, and a null DAO result becomes an empty list.
        return DatabaseProvider.get(imContext).conversationDao()
            .queryConversationList(ids.toSet()) ?: ArrayList()
    }

}
