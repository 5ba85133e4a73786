/*
 * Wraps four group-sequence database operations, all routed through the groupMemberStore of
 * InnerIMDataBase. Each method builds an IdentifiedTask with a fixed label and hands it to
 * queue.en, so the store is only reached from inside a task on the DBQueue. The two query methods
 * return whatever value that task yields.
 */
package app.im.dao

import app.conversation.GroupSequenceEntity
import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.en

class GroupSequenceDao(private val queue: DBQueue<InnerIMDataBase>) {

    /**
     * The whole list goes to the store in one task rather than one task per entity.
     */
    suspend fun upsert(list: List<GroupSequenceEntity>) {
        queue.en(IdentifiedTask("IMGroupSequenceDao_upsert") { it: InnerIMDataBase ->
            return@IdentifiedTask it.groupMemberStore.upsert(list)
        })
    }

    suspend fun clearGroupSequence(ids: Set<String>) {
        queue.en(IdentifiedTask("IMGroupSequenceDao_clearGroupSequence") { it: InnerIMDataBase ->
            return@IdentifiedTask it.groupMemberStore.clearGroupSequence(ids)
        })
    }

    suspend fun queryGroupIds(conversationIds: List<String>): List<String> {
        return queue.en(IdentifiedTask("IMGroupSequenceDao_queryGroupIds") { it: InnerIMDataBase ->
            return@IdentifiedTask it.groupMemberStore.queryGroupIds(conversationIds)
        })
    }

    suspend fun query(groupIds:List<String>): List<GroupSequenceEntity> {
        return queue.en(IdentifiedTask("IMGroupSequenceDao_query") { it: InnerIMDataBase ->
            return@IdentifiedTask it.groupMemberStore.query(groupIds)
        })
    }
}
