/*
 * Refreshes the user list for the changed ids, passing them as a mutable list copy.
 */
package im.message

import app.chat.res.IMSdk.ImContext

class IncrementGroupChangeTask(
    private val changedIds: Set<String>,
    private val imContext: ImContext
) {
    suspend operator fun invoke() {
        // Refresh user list
        IMUserManager.refreshUserList(changedIds.toMutableList(), imContext)
    }
}
