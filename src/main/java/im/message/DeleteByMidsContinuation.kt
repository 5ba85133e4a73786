/*
 * When invoked, fetches the stored entities matching the listed messages' mids and passes them,
 * with the callback and SDK, to the manager's delete handler.
 */
package im.message

import app.chat.core.OSS
import database.DatabaseProvider
import app.group2.Message2
import app.chat.res.IMSdk.ImContext

internal final class DeleteByMidsContinuation(
    private val messages: List<Message2>,
    private val sdk: ImContext,
    private val manager: IMMessageManager,
    private val callback: OSS
) : suspend () -> Unit {
    override suspend fun invoke() {
        val mids = messages.map { it.mid }.toList()
        // Duplicate mids collapse into one entry in the set passed to the query.
        val entities = DatabaseProvider.get(sdk).messageDao().queryMessagesByMids(mids.toSet())
        manager.handleDeleteMessageByOss(entities, callback, sdk)
    }
}
