/*
 * Builds one (groupId, memberId) pair for each member id and asks the group member manager to
 * refresh those members' info, passing the context and delegate through.
 */
package im.message

import app.chat.res.IMSdk

class MessageContentsFetch(private val memberIds: List<String>, private val ctx: IMSdk.ImContext, private val delegate: IMSdk.ImDelegate, private val groupId: String) {

    suspend operator fun invoke() {
        val pairs: MutableList<Pair<String, String>> = mutableListOf<Pair<String, String>>()
        memberIds.forEach {
            pairs.add(Pair(groupId, it))
        }
        IMGroupMemberManager.getInstance().refreshGroupMemberInfos(pairs, ctx, delegate)

    }
}
