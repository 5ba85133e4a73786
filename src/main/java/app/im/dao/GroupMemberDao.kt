/*
 * Exposes group-member reads and writes on the IM database as suspend functions. Each method wraps
 * a single chatGroupDao call in an IdentifiedTask with a fixed label, hands that task to the
 * shared queue, and returns what the queue yields. No state is kept besides the queue.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.en
import app.conversation.GroupMemberEntity
import app.group.GroupMemberItem

/**
 * The lambda in every task receives the database as `it`. Its arguments are passed through
 * unchanged, so empty lists or sets reach chatGroupDao as they are.
 */
class GroupMemberDao constructor(private val queue: DBQueue<InnerIMDataBase>) {
    suspend fun deleteGroupMembersByIds(list: List<String>) {
        return queue.en(IdentifiedTask("IMGroupMemberDao_deleteGroupMembersByIds") { it.chatGroupDao.deleteGroupMembersByIds(list) })
    }

    suspend fun deleteGroupMembersByUids(gid: String, list: List<String>) {
        // The label embeds the group id. For example, gid "g7" gives
        // "IMGroupMemberDao_deleteGroupMembersByUids + g7".
        return queue.en(IdentifiedTask("IMGroupMemberDao_deleteGroupMembersByUids + $gid") { it.chatGroupDao.deleteGroupMembersByUids(gid, list) })
    }

    suspend fun insertGroupMembers(list: List<GroupMemberEntity>) {
        return queue.en(IdentifiedTask("IMGroupMemberDao_insertGroupMembers") { it.chatGroupDao.insertGroupMembers(list) })
    }

    suspend fun queryExistGroupMemberList(list: List<String>): List<String> {
        return queue.en(IdentifiedTask("IMGroupMemberDao_queryExistGroupMemberList") { it.chatGroupDao.queryExistGroupMemberList(list) })
    }

    suspend fun queryGroupAllMemberIdByGroupIds(list: List<String>): List<String> {
        // The whole list is interpolated through toString. For example, ["a", "b"] gives
        // "IMGroupMemberDao_queryGroupAllMemberIdByGroupIds + [a, b]", so the label grows with the
        // list.
        return queue.en(IdentifiedTask("IMGroupMemberDao_queryGroupAllMemberIdByGroupIds + $list") { it.chatGroupDao.queryGroupAllMemberIdByGroupIds(list) })
    }

    suspend fun queryGroupAllMembersByGroupId(gid: String): List<GroupMemberEntity> {
        return queue.en(IdentifiedTask("IMGroupMemberDao_queryGroupAllMembersByGroupId + $gid") { it.chatGroupDao.queryGroupAllMembersByGroupId(gid) })
    }

    suspend fun queryGroupMemberInfoByGroupIdAndUid(gid: String, uid: String): GroupMemberEntity? {
        // The result is nullable, and whatever chatGroupDao returns for a missing member is
        // returned as is.
        return queue.en(IdentifiedTask("IMGroupMemberDao_queryGroupMemberInfoByGroupIdAndUid + $gid + $uid") { it.chatGroupDao.queryGroupMemberInfoByGroupIdAndUid(gid, uid) })
    }


    suspend fun queryGroupMemberInfoByGroupIdAndUids(gid: String, uids: Set<String>): List<GroupMemberEntity> {
        return queue.en(IdentifiedTask("IMGroupMemberDao_queryGroupMemberInfoByGroupIdAndUids + $gid") { it.chatGroupDao.queryGroupMemberInfoByGroupIdAndUids(gid, uids) })
    }

    suspend fun queryGroupMembers(list: List<String>): List<GroupMemberEntity> {
        return queue.en(IdentifiedTask("IMGroupMemberDao_queryGroupMembers") { it.chatGroupDao.queryGroupMembers(list) })
    }


    suspend fun queryGroupMembersByPids(list: List<String>): List<GroupMemberEntity> {
        return queue.en(IdentifiedTask("IMGroupMemberDao_queryGroupMembersByPids") { it.chatGroupDao.queryGroupMembersByPids(list) })
    }


    suspend fun updateGroupMember(list: List<GroupMemberEntity>) {
        return queue.en(IdentifiedTask("IMGroupMemberDao_updateGroupMember") { it.chatGroupDao.updateGroupMember(list) })
    }


    /**
     * Unlike insertGroupMembers and updateGroupMember, this takes GroupMemberItem values rather
     * than GroupMemberEntity values.
     */
    suspend fun upsertGroupMembers(list: List<GroupMemberItem>) {
        return queue.en(IdentifiedTask("IMGroupMemberDao_upsertGroupMembers") { it.chatGroupDao.upsertGroupMembers(list) })
    }
}
