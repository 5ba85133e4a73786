/*
 * Builds one group-id pair for each "u" item except "@_all" and asks the group member manager to
 * refresh them. No request is made when nothing qualifies.
 */
package app.chat.meeting

import com.im.sdk.logic.content.AtMessageContentItem
import im.message.IMGroupMemberManager

suspend fun refreshAtGroupMemberCoroutine(
    items: List<AtMessageContentItem>?,
    cell: AtMessageCellView,
    groupId: String
) {
    val pairs = mutableListOf<Pair<String, String>>()
    items?.forEach { item ->
        if (item.getType() == "u" && item.getValue() != "@_all") {
            // A null value still adds a pair, with an empty string.
            pairs += groupId to (item.getValue() ?: "")
        }
    }
    if (pairs.isNotEmpty()) {
        IMGroupMemberManager.getInstance().refreshGroupMemberInfos(
            pairs,
            cell.imContext,
            cell.imConfig
        )
    }
}
