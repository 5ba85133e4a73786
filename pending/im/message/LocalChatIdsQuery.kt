package im.message

import app.chat.res.IMSdk.IMContext
import database.DatabaseProvider

internal suspend fun LocalAChatIds(chatIds: List<String>, ctx: IMContext):List<String> {
    val conversationDao = DatabaseProvider.forQueue(ctx.getCurrentQueue()).conversationDao()
    // The list is passed through without removing duplicates, and a null result becomes an empty
    // list.
    return conversationDao.queryAChatIds(chatIds) ?: ArrayList()
}
