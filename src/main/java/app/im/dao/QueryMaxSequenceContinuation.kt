/*
 * Passes the chat id list to messageDao3.queryMaxMessages, whose name differs from this wrapper's.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryMaxSequence(chatIds: List<String>): Long {
    return messageDao3.queryMaxMessages(chatIds)
}
