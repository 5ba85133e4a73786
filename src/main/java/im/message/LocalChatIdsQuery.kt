/*
 * Passes the chat id list unchanged to queryAChatIds and returns its ids, or an empty list on
 * null.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import database.DatabaseProvider

internal suspend fun LocalAChatIds(chatIds: List<String>, ctx: ImContext):List<String> {
    val conversationDao = DatabaseProvider.get(ctx).conversationDao()
    return conversationDao.queryAChatIds(chatIds) ?: ArrayList()
}
