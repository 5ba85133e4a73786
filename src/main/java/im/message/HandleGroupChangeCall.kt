/*
 * Runs member removal, member upsert and group info fetch concurrently in one scope. It posts a
 * chat ids event only when all three succeed, and otherwise returns a network failure.
 */
package im.message

import app.result.Result2
import app.network.ApiException
import app.chat.res.IMSdk
import chat2.ChatIdsEvent
import app.group.GroupMemberItem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun handleGroupChangeCall(
    context: IMSdk.ImContext,
    chatIds: Set<String>,
    deleteIds: List<String>,
    groupMembers: List<GroupMemberItem>,
    deleteUids: Set<String>
): Result2<Any> {
    return coroutineScope {
        val async = async { IncrementGroupMemberRemove(deleteIds, context)() }
        val async2 = async { groupMemberUpdateCall(groupMembers, context) }
        val async3 = async { IncrementGroupInfoFetch(deleteUids, context)() }
        // The await order differs from the launch order, but every result is collected before the
        // check, so the outcome is the same.
        val await = async3.await()
        val await3 = async.await()
        val await2 = async2.await()
        // One failure withholds the event even when the other steps have already written their
        // changes.
        if (await is Result2.Success && await3 is Result2.Success && await2 is Result2.Success) {
            context.eventBus.post(ChatIdsEvent.create(chatIds))
            Result2.Success(Any())
        } else {
            Result2.Failure(ApiException.networkExceptionTypes())
        }
    }
}
