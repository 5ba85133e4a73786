/*
 * Applies a list of incremental group-change batches by starting three jobs at once in the
 * caller's scope: fetching group info, refreshing added members and deleting removed members'
 * local rows. The combined result is a success only when all three succeed. Any single failure
 * gives a default error, and no partial result is reported.
 */
package com.im.bbchat.manager

import app.database.AppDatabaseManager
import chat.ChatTarget
import app.network.ApiException
import app.result.Result2
import com.im.bbchat.event.EventPublisher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import or.o_2

suspend fun CoroutineScope.handleIncrementGroupChange(list: List<GroupManager.GroupChangeBatch>): Result2<Any> {
    val groupInfoDef = async { GroupManager.getInstance().incrementGroupInfoFetch(list) }
    val updateMemberDef = async { updateGroupMembersCoroutine(list) }
    val deleteMemberDef = async { deleteGroupMembersCoroutine(list) }

    // All three deferreds are started before the first await, so they run concurrently and the
    // awaits only collect their results.
    val groupInfo = groupInfoDef.await()
    val updateMember = updateMemberDef.await()
    val deleteMember = deleteMemberDef.await()
    return if (groupInfo is Result2.Success && updateMember is Result2.Success && deleteMember is Result2.Success) {
        Result2.Success(Any())
    } else {
        Result2.Failure(ApiException.defaultError())
    }
}

private suspend fun deleteGroupMembersCoroutine(list: List<GroupManager.GroupChangeBatch>): Result2<Any> {
    if (list.isEmpty()) {
        return Result2.Success(Any())
    }
    // ids gets the group id once per removed member, so it runs parallel to keys; a batch for
    // group g with removed members a and b adds g twice to ids and two keys.
    val ids = ArrayList<String>()
    val keys = ArrayList<String>()
    list.forEach {
        val gid: String = it.groupId
        it.removedMembers.forEach { uid ->
            ids.add(gid)
            // member rows are keyed by group id followed by member id (the batch holds the group's chat id)
            keys.add(ChatTarget.parse(gid).targetId + uid)
        }
    }
    if (keys.isNotEmpty()) {
        // An exception from the removal or the post becomes a failure. A null database or dao
        // skips the removal but still posts and returns success.
        return try {
            AppDatabaseManager.getInstance().appDatabase?.bucketDao?.removeAll(keys)
            EventPublisher.post(o_2.q0(ids))
            Result2.Success(Any())
        } catch (e: Exception) {
            e.printStackTrace()
            Result2.Failure(ApiException.defaultError())
        }
    }
    return Result2.Success(Any())
}

private suspend fun updateGroupMembersCoroutine(list: List<GroupManager.GroupChangeBatch>): Result2<Any> {
    if (list.isEmpty()) {
        return Result2.Success(Any())
    }
    val gids = ArrayList<String?>()
    val m = HashMap<String, List<String>>()
    // Batches with no added members are skipped. If two batches share a group id, the later
    // batch's list replaces the earlier one in the map.
    list.forEach {
        if (it.addedMembers.isNotEmpty()) {
            m[it.groupId] = it.addedMembers
            gids.add(it.groupId)
        }
    }
    if (m.isNotEmpty()) {
        return GroupMemberManager.getInstance().refreshGroupMembersByUids(m)
    }
    return Result2.Success(Any())
}
