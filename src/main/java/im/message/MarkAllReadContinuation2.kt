/*
 * Suspend callback that gives the DAO's is-read update the supplied mids as a set, with duplicates
 * removed.
 */
package im.message

import database.DatabaseProvider
import app.chat.res.IMSdk.ImContext

internal final class MarkAllReadContinuation2(
    private val sdk: ImContext
) : suspend (List<String>) -> Unit {
    override suspend fun invoke(mids: List<String>) {
        DatabaseProvider.get(sdk).messageDao().updateMessageIsReadByMids(mids.toSet())
    }
}
