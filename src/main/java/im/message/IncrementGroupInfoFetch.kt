/*
 * Refreshes group info for the changed ids. An empty set returns success without any request;
 * otherwise the refresh result is returned unchanged.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.result.Result2

internal class IncrementGroupInfoFetch(
    private val changedIds: Set<String>,
    private val imContext: ImContext
) {

    suspend operator fun invoke(): Result2<out Any?> {
        if (changedIds.isEmpty()) {
            return Result2.Success(Any())
        }

       return ConversationApiManager.refreshGroupList(
            changedIds.toMutableSet(),
            true,
            false,
            imContext
        )
    }
}
