/*
 * Copies the stored sequences for the given groups into the context's in-memory sequence map. If a
 * request is pending, it clears the flag, requests group sequences and posts a ChatIdsEvent for
 * the ids.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.network.ApiException
import app.result.Result2
import chat2.ChatIdsEvent
import coroutine.task.DataBaseManager
import database.DatabaseProvider
import java.util.concurrent.ConcurrentHashMap

internal class GroupIncrementalUpdate(
    private val groupIds: MutableList<String>?,
    private val imContext: ImContext
) {
    suspend operator fun invoke() {
        // A null or empty list leaves the context unchanged.
        if (groupIds.isNullOrEmpty()) return

        // Queries the DAO with each fragment of ids from splitArray; a null query result counts as
        // no rows.
        val existingGroups = DataBaseManager.splitArray(groupIds.toMutableList()) { fragmentIds ->
            DatabaseProvider.get(imContext).groupSequenceDao()
                .query(fragmentIds) ?: arrayListOf()
        }

        val groupSequenceMap = existingGroups.associate { it.groupId to it.sequence }

        // Ids with no stored row map to -1, so stored a=5 and ids [a, b] give {a=5, b=-1}.
        val sequenceMap = groupIds.associateWithTo(ConcurrentHashMap<String, Long>()) { groupId ->
            groupSequenceMap[groupId] ?: -1L
        }

        imContext.groupSequences.putAll(sequenceMap)
        // Check pending request status
        if (imContext.isPending) {
            // The flag is cleared before the request and set again on an exception, so a later
            // call retries.
            imContext.isPending = false

            try {
                val apiManager = ConversationApiManager
                apiManager.requestGroupSequence(imContext)
            } catch (e: Exception) {
                e.printStackTrace()
                imContext.isPending = true
                Result2.Failure(ApiException.networkError())
            }
            imContext.eventBus.post(ChatIdsEvent.create(groupIds.toMutableSet()))
        }

    }
}
