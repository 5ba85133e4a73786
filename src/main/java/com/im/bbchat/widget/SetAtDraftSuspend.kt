/*
 * Rebuilds a draft with mentions in the chat input, keeping the order of the stored items. It
 * first looks up display names for all user mentions in a single group-member query off the main
 * thread. On Main it then adds plain text and mention spans to the end of the edit text.
 */
package com.im.bbchat.widget

import app.contact.ContactIndexKt
import com.im.bbc.R
import com.im.bbchat.manager.GroupMemberManager
import com.im.sdk.logic.content.AtMessageContentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mention.AtUser

internal suspend fun setAtDraftSuspend(
    atUsers: List<AtMessageContentItem>,
    chatId: String,
    view: BBChatInputView
) {
    // Only "u" items other than "@_all" need a name lookup. A null value becomes "" in the set.
    val atUserIds = atUsers.asSequence()
        .filter { it.type == "u" && it.value != "@_all" }
        .mapTo(mutableSetOf()) { it.value ?: "" }

    // If the lookup returns null, the map is null and each mention gets a null name.
    val userIdNameMap =
        GroupMemberManager.getInstance().getGroupMemberInfosByIds(chatId, atUserIds)?.map { ContactIndexKt.buildIndexItem(it) }
            ?.associate { it.uid to it.userName }

    withContext(Dispatchers.Main) {
        atUsers.forEach { atUser ->
            if (atUser.type == "t") {
                view.mBinding.chatEdit.editableText.insert(
                    view.mBinding.chatEdit.editableText.length,
                    atUser.value
                )
            } else {
                val atUser =
                    if (atUser.value == "@_all") AtUser(
                        "@_all",
                        view.context.getString(R.string.at_all)
                    )
                    else AtUser(atUser.value, userIdNameMap?.get(atUser.value))

                val span = view.atAtMethod?.buildSpannable(atUser)
                // If no span builder is set, the mention is dropped without adding anything.
                if (span != null) view.mBinding.chatEdit.editableText
                    .append(span)
            }
        }
        // Puts the caret after all the restored content.
        view.mBinding.chatEdit.setSelection(view.mBinding.chatEdit.editableText.length)
    }
}
