package im.message

import database.DatabaseProvider
import sdk.Sdk.IMSdk

internal final class MarkAllReadContinuation2(
    private val sdk: IMSdk
) : suspend (List<String>) -> Unit {
    override suspend fun invoke(mids: List<String>) {
        // Repeated mids collapse in the set, so each message is marked read only once.
        DatabaseProvider.get(sdk).messageDao().markRead(mids.toSet())
    }
}
