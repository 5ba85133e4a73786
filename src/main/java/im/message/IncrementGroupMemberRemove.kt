/*
 * Deletes the group member rows for the given group ids and reports the outcome as a Result2.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.network.ApiException
import app.result.Result2
import database.DatabaseProvider
import kotlin.coroutines.cancellation.CancellationException

internal class IncrementGroupMemberRemove(
    private val groupIds: List<String>,
    private val imContext: ImContext
) {

    suspend operator fun invoke(): Result2<Any> {
        try {
            if (groupIds.isEmpty()) return Result2.Success(Any())

            val groupMemberDao = DatabaseProvider.get(imContext).groupMemberDao()

            groupMemberDao.deleteGroupMembersByIds(groupIds)

            return Result2.Success(Any())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other error becomes a Failure carrying the exception message.
            return Result2.Failure(ApiException(e.message))
        }
    }
}
