package com.im.bbchat.manager

import ck.UploadCallback
import com.im.bbchat.api.AddGroupAdministratorsItemResponse
import com.im.bbchat.api.AddGroupAdministratorsResponse
import com.im.bbchat.api.UserExtInfoAvatar
import com.im.bbchat.db.AppDataBase
import com.google.gson.reflect.TypeToken
import app.database.AppDatabaseManager
import app.chat.store.GroupSequenceDao
import app.result.Result2
import app.network.ApiException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import chat.ChatTarget
import java.util.concurrent.ConcurrentHashMap

class GroupManager {
    private suspend fun groupIncrementalUpdateQuery(groupIds: List<String>?): Result2<*> {
        // A null or empty id list is reported as a failure, not as an empty success.
        if (groupIds == null || groupIds.isEmpty()) {
            return Result2.Failure(ApiException.networkExceptionTypes)
        }
        // Ids that fail parsing are dropped, and the set removes duplicates before the database
        // lookup.
        val validGroupIds = groupIds.filter {
            ChatTarget.ChatIdGenerator.parse(it).isValid()
        }.toSet()
        if (validGroupIds.isEmpty()) {
            return Result2.Failure(ApiException.networkExceptionTypes)
        }
        val db: AppDataBase? = AppDatabaseManager.getInstance().appDatabase
        val dao: GroupSequenceDao? = db?.qrCodeDao
        val sequenceList = dao?.getSequencesByGroupIds(validGroupIds.toList()) ?: mutableListOf()
        // 转为Map
        val lastSequences = sequenceList.associateBy({ it.key }, { it.timestamp })
        // 准备最新的序列号数据
        val updateSequences = ConcurrentHashMap<String, Long>()
        validGroupIds.forEach {
            val seq = lastSequences[it]
            // A group with no stored sequence is given -1 so it is still tracked in the map.
            updateSequences[it] = seq ?: -1L
        }
        // The new entries are merged into the shared map before the dirty check, and the whole
        // merged map is what gets saved.
        groupSequenceMap.putAll(updateSequences)
        //  检查序列号是否有变化
        val isChanged: Boolean = isSequenceDirty()
        if(!isChanged){
            return Result2.Success(Any())
        }
        // The dirty flag is cleared before saving, so the value returned is the result of the save
        // itself.
        setSequenceDirty(false)
        return saveGroupSequences(groupSequenceMap)
    }
    //  action 1 添加群管理员
    private fun addGroupAdministratorsAction(result: Result2<AddGroupAdministratorsResponse>, conversationId:String){
        // The caller must pass only a Success result; any other subtype makes this cast throw.
        val response: AddGroupAdministratorsResponse? = (result as Result2.Success<AddGroupAdministratorsResponse>).value
        val list: List<AddGroupAdministratorsItemResponse>? = response?.items
        if (list == null || list.isEmpty()) {
            return
        }
        val incrementList= mutableListOf<String>()
        list.forEach {
            // A null uid becomes an empty string, so the saved list has one entry per returned
            // item.
            incrementList.add(it.uid ?: "")
        }
        GroupMemberManager.getInstance().saveMemberUids(conversationId, incrementList)
    }
    //  action 2 创建群聊
    private suspend fun createGroupAction(inviteeMids: String, groupId:String){
        createGroupAvatar(inviteeMids,groupId, 240, 240)
    }
    //  action 3 移除群管理员
    private suspend fun delGroupManagerAction(conversationId:String,memberUid:String){
        GroupMemberManager.getInstance().removeMember(conversationId, memberUid)
    }
    //  action 4 全量群变更
    private suspend fun fullGroupChangeAction(groupIds: Set<String>): Result2<*> = coroutineScope {
        // The three fetches run at the same time inside coroutineScope, so an exception in one
        // cancels the others.
        val getGroupInfoUidDeferred = async { groupInfoFetch(groupIds) }
        val getGroupMemberUidDeferred = async { groupMemberFetch(groupIds) }
        val getGroupMemberWithAuthDeferred = async {groupMemberAuthFetch(groupIds)}

        val result1 = getGroupInfoUidDeferred.await()
        val result2 = getGroupMemberUidDeferred.await()
        val result3 = getGroupMemberWithAuthDeferred.await()
        // Success needs all three fetches to succeed; any single failure gives one generic network
        // failure.
        if(result1 is Result2.Success && result2 is Result2.Success && result3 is Result2.Success) {
            return@coroutineScope Result2.Success(Any())
        }
        return@coroutineScope Result2.Failure(ApiException.networkExceptionTypes)
    }
    // 主动查询
    private suspend fun groupInfoFetch(groupIds: Set<String>): Result2<*> {
        return GroupInfoManager.getInstance().fetchGroupInfo(groupIds.toList(),true, true)
    }
    private suspend fun groupMemberFetch(groupIds: Set<String>): Result2<*> {
        return GroupMemberManager.getInstance().refreshGroupMembers(groupIds.toList(), false)
    }
    private suspend fun groupMemberAuthFetch(groupIds: Set<String>): Result2<*>{
        return GroupMemberManager.getInstance().refreshGroupMemberPlaceholder(groupIds.toList(), false)
    }
    private suspend fun incrementGroupInfoFetch(groupChangeList: MutableList<GroupChangeBatch>): Result2<*> {
        if (groupChangeList.isEmpty()) {
            return Result2.Success(Any())
        }
        // Only groups flagged with changed info are fetched; if none are flagged, no request is
        // made.
        val tmpGroupIdList = groupChangeList.filter { it.isGroupInfoChanged }.map { it.groupId }
        if (tmpGroupIdList.isEmpty()) {
            return Result2.Success(Any())
        }
        return GroupInfoManager.getInstance().fetchGroupInfo(tmpGroupIdList, true, true)
    }
}
class AvatarUploadCallback(
    private val avatar: UserExtInfoAvatar,
    private val continuation: CompletableDeferred<Result2<UserExtInfoAvatar>>,

) : UploadCallback<String?> {
    override fun onError(error: Error) {
        // A CompletableDeferred keeps only its first completion, so a later callback cannot change
        // the result.
        continuation.complete(Result2.Failure(ApiException.networkExceptionTypes))
    }

    override fun onSuccess(bucketId: String?) {
        // The bucket id is set on the avatar before completing, so the waiter sees the updated
        // object.
        avatar.setBucketId(bucketId)
        continuation.complete(Result2.Success(avatar))
    }

}
class StringIntegerMapTypeToken : TypeToken<Map<String?, Int?>?>()
