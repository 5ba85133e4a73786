/*
 * Passes a mutable copy of the stored ids, with this context, to the group member manager's
 * refreshGroupMembers.
 */
package im.command.helper

import app.chat.res.IMSdk

internal class HandleGroupMemberChangeContinuation(
    private val ids: List<String>,
    private val imContext: IMSdk.ImContext,
) {

    suspend operator fun invoke() {
        im.message.IMGroupMemberManager.getInstance()
            .refreshGroupMembers(ids.toMutableList(), imContext)
    }


}
