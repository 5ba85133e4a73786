/*
 * Sorts group changes into quit ids and all other ids, then syncs or removes them in parallel.
 */
package com.im.bbchat.manager

import chat.model.GroupInfoChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 处理群组信息变更：先按变更类型分组，再同步刷新其余群 id、移除退群的群 id。
 */
fun groupInfoChangeTask(scope: CoroutineScope, changes: List<GroupInfoChange>) {
    val enterGroupIds = ArrayList<String>()
    val exitGroupIds = ArrayList<String>()
    // Any change type other than GROUP_QUIT counts as a group to sync.
    changes.forEach { change ->
        if (change.changeType == GroupInfoChange.GroupChangeType.GROUP_QUIT) {
            exitGroupIds.addAll(change.chatIds)
        } else {
            enterGroupIds.addAll(change.chatIds)
        }
    }
    // Both launches run concurrently with no set order, and empty id lists are still sent.
    scope.launch { GroupManager.getInstance().syncGroups(enterGroupIds) }
    scope.launch { GroupManager.getInstance().removeLocalGroups(exitGroupIds) }
}
