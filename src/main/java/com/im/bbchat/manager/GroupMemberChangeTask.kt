/*
 * Passes the changed ids through o_2.q0 before asking GroupManager to sync groups.
 */
package com.im.bbchat.manager

import or.o_2

/**
 * 群成员变更后，同步刷新相关的群。
 */
suspend fun groupMemberChangeTask(list: List<String>) {
    GroupManager.getInstance().syncGroups(o_2.q0(list))
}
