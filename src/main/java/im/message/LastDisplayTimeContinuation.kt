package im.message

import database.DatabaseProvider
import app.chat.res.IMSdk.ImContext

/**
 * Reads the stored last display time for each mid; a mid with no stored time is absent from the
 * result.
 */
internal final class LastDisplayTimeContinuation(
    private val sdk: ImContext
) : suspend (List<String>) -> Map<String, Long> {
    override suspend fun invoke(mids: List<String>): Map<String, Long> {
        // Falls back to an empty map when nothing is stored for these messages.
        return DatabaseProvider.get(sdk).messageDao().queryMessageDisplayTimeMap(mids.toSet()) ?: HashMap()
    }
}
