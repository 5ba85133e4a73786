package im.message

import app.chat.core.OSS
import database.DatabaseProvider
import app.group2.Message2
import app.chat.res.IMSdk.ImContext

internal final class RetractByMidsContinuation(
    private val messages: List<Message2>,
    private val sdk: ImContext,
    private val manager: IMMessageManager,
    private val callback: OSS
) : suspend () -> Unit {
    override suspend fun invoke() {
        val mids = messages.map { it.mid }.toList()
        // Duplicate mids collapse in the set, so each stored message is looked up once before the
        // changes are applied.
        val entities = DatabaseProvider.get(sdk).messageDao().queryMessagesByMids(mids.toSet())
        manager.handleDeleteMessageByOss(entities, callback, sdk)
    }
}
