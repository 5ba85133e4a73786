package im.message

import app.chat.res.IMSdk
import db.DatabaseProvider

/**
 * Returns the subset of ids with stored group sequences, or an empty list when the query yields
 * null.
 */
suspend fun localConversationSeqCall(
    list: List<String>,
    context: IMSdk.ImContext
): List<String> {
    return DatabaseProvider.getDatabase(context.uid).groupSequenceDao().queryGroupIds(list)
        ?: arrayListOf<String>()
}
