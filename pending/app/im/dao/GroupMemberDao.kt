package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.invoke
import app.conversation.GroupMemberEntity
import im.result.GroupMemberInfo

/**
 * Every call goes through the shared DBQueue instead of touching InnerIMDataBase directly, so each
 * database access runs as a queued IdentifiedTask and callers suspend until it completes.
 */
class GroupMemberDao constructor(private val queue: DBQueue<InnerIMDataBase>) {
    suspend fun deleteGroupMembersByIds(list: List<String>) {
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_deleteGroupMembersByIds") { it.groupMemberDao().deleteGroupMembersByIds(list) })
    }

    suspend fun deleteGroupMembersByUids(gid: String, list: List<String>) {
        // The task id embeds the group id, so deletions for different groups get distinct ids; a
        // caller filtering by id should match the prefix, not the whole string.
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_deleteGroupMembersByUids + $gid") { it.groupMemberDao().deleteGroupMembersByUids(gid, list) })
    }

    suspend fun insertGroupMembers(list: List<GroupMemberEntity>) {
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_insertGroupMembers") { it.groupMemberDao().insertGroupMembers(list) })
    }

    suspend fun queryExistGroupMemberList(list: List<String>): List<String> {
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_queryExistGroupMemberList") { it.groupMemberDao().queryExistGroupMemberList(list) })
    }

    suspend fun queryGroupAllMemberIdByGroupIds(list: List<String>): List<String> {
        // The whole id list is interpolated into the task id, so a long list yields an equally
        // long id string.
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_queryGroupAllMemberIdByGroupIds + $list") { it.groupMemberDao().queryGroupAllMemberIdByGroupIds(list) })
    }

    suspend fun queryGroupAllMembersByGroupId(gid: String): List<GroupMemberEntity> {
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_queryGroupAllMembersByGroupId + $gid") { it.groupMemberDao().queryGroupAllMembersByGroupId(gid) })
    }

    suspend fun queryGroupMemberInfoByGroupIdAndUid(gid: String, uid: String): GroupMemberEntity? {
        // Returns null when the group has no row for this uid; callers must handle absence rather
        // than assume membership.
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_queryGroupMemberInfoByGroupIdAndUid + $gid + $uid") { it.groupMemberDao().queryGroupMemberInfoByGroupIdAndUid(gid, uid) })
    }


    suspend fun queryGroupMemberInfoByGroupIdAndUids(gid: String, uids: Set<String>): List<GroupMemberEntity> {
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_queryGroupMemberInfoByGroupIdAndUids + $gid") { it.groupMemberDao().queryGroupMemberInfoByGroupIdAndUids(gid, uids) })
    }

    suspend fun queryGroupMembers(list: List<String>): List<GroupMemberEntity> {
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_queryGroupMembers") { it.groupMemberDao().queryGroupMembers(list) })
    }


    suspend fun queryGroupMembersByPids(list: List<String>): List<GroupMemberEntity> {
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_queryGroupMembersByPids") { it.groupMemberDao().queryGroupMembersByPids(list) })
    }


    suspend fun updateGroupMember(list: List<GroupMemberEntity>) {
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_updateGroupMember") { it.groupMemberDao().updateGroupMember(list) })
    }


    /**
     * Takes GroupMemberInfo results rather than GroupMemberEntity, unlike insertGroupMembers and
     * updateGroupMember.
     */
    suspend fun upsertGroupMembers(list: List<GroupMemberInfo>) {
        return queue.invoke(IdentifiedTask("IMGroupMemberDao_upsertGroupMembers") { it.groupMemberDao().upsertGroupMembers(list) })
    }
}
