/*
 * Refreshes both the group list and the group members for the given ids, then merges the outcomes:
 * only if both succeed does it post a ChatIdsEvent for those ids and return success.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.network.ApiException
import app.result.Result2
import chat2.ChatIdsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class FullGroupChangeResult(
    private val scope: CoroutineScope,
    private val imContext: ImContext,
    private val groupIds: List<String>,
) {

    suspend operator fun invoke(): Result2<Any> {
        // Both jobs start before either is awaited, so the two refreshes run concurrently in the
        // supplied scope.
        val groupInfoDeferred = scope.async {
            ConversationApiManager.refreshGroupList(
                groupIds.toMutableSet(),
                true,
                false,
                imContext
            )
        }

        val groupMemberDeferred = scope.async {
            IMGroupMemberManager.getInstance().refreshGroupMembers(
                ids = groupIds.toMutableList(),
                imContext = imContext
            )
        }

        val groupInfoResult = groupInfoDeferred.await()
        val groupMemberResult = groupMemberDeferred.await()

        // Any other outcome, even a single failed half, becomes a generic network error, and the
        // original failure is dropped.
        if (groupInfoResult is Result2.Success && groupMemberResult is Result2.Success) {

            imContext.eventBus.post(ChatIdsEvent.create(groupIds.toMutableSet()))

            return Result2.Success(Any())
        }

        return Result2.Failure(ApiException.networkError())
    }

}
