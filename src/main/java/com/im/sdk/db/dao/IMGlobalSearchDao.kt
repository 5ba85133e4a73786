/*
 * Runs message searches as named tasks on a DBQueue, each reading messageChatDao with
 * MessageCode's primary types as a filter and suspending until the queued result returns.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import app.message.MessageCode
import cn.MessageChatAmid
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue

class IMGlobalSearchDao(private val queue: DBQueue<InnerIMDataBase>) {

    /**
     * Same query as the overload below, except that limit is passed on to the DAO; each overload
     * has its own task identifier.
     */
    suspend fun searchMessages(query: List<String>, limit: Int): Map<String, String> = enqueue(queue,
        IdentifiedTask("IMGlobalSearchDao_searchMessagesLimit") { dao ->
            return@IdentifiedTask dao.messageChatDao.mapChatIdToMidWithLimit(query, limit, MessageCode.instance.primaryTypes)
        }
    )

    suspend fun searchMessages(query: List<String>): Map<String, String> = enqueue(queue,
        IdentifiedTask("IMGlobalSearchDao_searchMessages") { dao ->
            return@IdentifiedTask dao.messageChatDao.mapChatIdToMid(query, MessageCode.instance.primaryTypes)
        }
    )

    /**
     * Takes message ids instead of search terms and returns MessageChatAmid rows under the same
     * type filter.
     */
    suspend fun searchNormalMessageMids(mids: List<String>): List<MessageChatAmid> = enqueue(queue,
        IdentifiedTask("IMGlobalSearchDao_searchNormalMessageMids") { dao ->
            return@IdentifiedTask dao.messageChatDao.findChatMidAmids(mids, MessageCode.instance.primaryTypes)
        }
    )
}
