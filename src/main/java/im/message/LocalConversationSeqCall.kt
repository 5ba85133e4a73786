/*
 * Returns the stored sequence group ids that match the list, or an empty list when the query
 * yields null.
 */
package im.message

import app.chat.res.IMSdk
import database.DatabaseProvider

suspend fun localConversationSeqCall(
    list: List<String>,
    context: IMSdk.ImContext
): List<String> {
    return DatabaseProvider.get(context).groupSequenceDao().queryGroupIds(list)
        ?: arrayListOf<String>()
}
