package im.message

import app.result.Result2
import app.network.ApiException
import database.DatabaseProvider
import app.chat.res.IMSdk
import app.group.GroupMemberItem
import kotlin.coroutines.cancellation.CancellationException

/**
 * Upserts members into the database owned by the context uid. An empty list succeeds without
 * touching storage; any exception but a cancellation becomes a Failure carrying its message.
 */
suspend fun groupMemberUpdateCall(
    groupMembers: List<GroupMemberItem>,
    context: IMSdk.ImContext
): Result2<Any> {
    try {
        if (groupMembers.isEmpty()) {
            return Result2.Success(Any())
        } else {
            val database = DatabaseProvider.get(context)
            database.groupMemberDao().upsertGroupMembers(groupMembers)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        return Result2.Failure(ApiException(e.message))
    }
    return Result2.Success(Any())
}
