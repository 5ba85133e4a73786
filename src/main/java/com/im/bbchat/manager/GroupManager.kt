package com.im.bbchat.manager

import android.graphics.Bitmap
import app.api.AddGroupAdministratorsApi
import app.api.CreateGroupApi
import app.api.DissolveAndClearApi
import app.api.DissolveAndRevokeApi
import app.api.GroupChangeLogsApi
import app.api.GroupDissolveService
import app.api.InviteJoinGroupApi
import app.api.JoinGroupCall
import app.api.KickOutGroupCall
import app.api.QuitGroupApi
import app.api.RemoveGroupAdminApi
import app.api.TransferGroupCall
import app.api.UpdateGroupAvatarApi
import app.api.UpdateGroupMyAliasApi
import app.api.UpdateGroupNameApi
import app.api.UpdateGroupNoticeApi
import app.api.UpdateGroupPermissionsApi
import chat.ChatTarget
import im.ids.MessageIdBuilder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.reflect.TypeToken
import com.im.bbchat.api.GroupChangeLogsItemRequest
import com.im.bbchat.api.GroupChangeLogsResponseItem
import com.im.bbchat.api.QuitGroupRequest
import com.im.bbchat.api.UpdateGroupPermissionsRequest
import com.im.bbchat.api.UserExtInfoAvatar
import com.im.bbchat.event.EventPublisher
import com.im.bbchat.event.UidsActionEvent
import app.common.JsonSerializer
import app.common.runOnGlobalIO
import app.database.AppDatabaseManager
import app.entity.CredentialInfo
import app.sandbox.ImageService
import app.sandbox.ImageTask
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.media2.MediaFile
import meeting2.MeetingManager
import chat.model.AvatarInfo
import chat.model.ConversationInfo
import app.network.ApiException
import app.oss.transfer.OssPathCache
import app.util.avatar.UploadParams
import app.result.Result2
import app.chat.core.CacheFileName
import app.util.GroupAvatarUploader
import java.util.concurrent.ConcurrentHashMap
import app.callback.ResultCallback
import com.im.bbchat.api.AddGroupAdministratorsItemResponse
import com.im.bbchat.api.AddGroupAdministratorsResponse
import com.im.bbchat.db.AppDataBase
import app.chat.store.GroupSequenceDao

/**
 * 群聊管理类，负责群聊的创建和群聊成员管理。
 */
class GroupManager private constructor() {

    private val tag = "GroupManager"

    /**
     * Gate for groupIncrementalUpdateQuery: while it is false, a sync returns Success without
     * asking the server. Inside this class it is cleared only under syncMutex. Each return path of
     * requestGroupSequence sets it back to true, and so does the finally that wraps that call. As
     * a public var, other code can also set it.
     */
    @Volatile
    var sequenceDirty: Boolean = true

    /**
     * Pending groups, keyed by group ID, each holding the last stored sequence or -1 when none is
     * stored. groupIncrementalUpdateQuery adds to it before taking the lock, and
     * requestGroupSequence removes groups that now have rows. It is shared across calls, so
     * entries added by a later sync are picked up by a round that is already running.
     */
    @Volatile
    var conversationSequenceMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    /**
     * Scope backed by Dispatchers.IO that syncGroups runs its query in; a failure there comes back
     * through await, and the scope stays open for the next sync.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Serializes change-log rounds. A caller that arrives during a round waits for it. By the time
     * that caller gets the lock, the finally in groupIncrementalUpdateQuery has set sequenceDirty
     * to true again.
     */
    private val syncMutex = Mutex()

    /**
     * Fetches change logs for the given groups, applies them, then recurses on whatever is still
     * left in conversationSequenceMap. The recursion stops once that map is empty, a request
     * fails, or a round clears no group.
     */
    private suspend fun requestGroupSequence(
        groupSequenceMap: ConcurrentHashMap<String, Long>,
    ): Result2<Any?> {
        // 获取所有的组ID和最大序列号
        if (groupSequenceMap.isEmpty()) {
            // An empty input counts as done, not as a failure.
            sequenceDirty = true
            return Result2.Success<Any?>(Any())
        }

        // One request item per pending group, carrying its last known sequence; -1 marks a group
        // with no stored sequence.
        val list =
            groupSequenceMap.entries.map { (gid, maxSequence) ->
                GroupChangeLogsItemRequest().apply {
                    this.gid = gid
                    this.maxSequence = maxSequence
                }
            }

        val api = GroupChangeLogsApi
        when (val result = api.execute(list)) {
            is Result2.Success -> {
                val response = result.value
                val responseItems: List<GroupChangeLogsResponseItem>? = response?.items
                // Items with a null type are grouped as type 2. For example, types [1, null, 2]
                // give two items in the full list and one in the incremental list.
                val updatesByType: Map<Int, List<GroupChangeLogsResponseItem>>? =
                    responseItems?.groupBy { it.type ?: 2 }
                val fullGroupChangeDataSource: List<GroupChangeLogsResponseItem> =
                    updatesByType?.get(2) ?: ArrayList()
                // Only types 1 and 2 are read, so items with any other type are dropped.
                val addGroupChangeDataSource: List<GroupChangeLogsResponseItem> =
                    updatesByType?.get(1) ?: ArrayList()

                // Full changes are applied before incremental ones. Both results are ignored here,
                // and progress is judged from the database below.
                handleFullGroupChange(fullGroupChangeDataSource)
                handleIncrementGroupChange(addGroupChangeDataSource)

                // Asks qrCodeDao which pending groups now have rows. handleFullGroupChange and
                // handleIncrementGroupChange insert into that same DAO when their fetches succeed.
                val groupSequenceEntryMap =
                    AppDatabaseManager.getInstance().appDatabase?.qrCodeDao
                        ?.getExistingGroupIds(conversationSequenceMap.keys.toMutableList()) ?: ArrayList<String>()
                // Guards the recursion. Take pending {A, B}: if only A gets a row, A is removed
                // and the next round runs with {B}. If B still has no row after that round,
                // nothing is removed and the call fails.
                var removedAny = false
                for (entry in conversationSequenceMap.entries) {
                    if (groupSequenceEntryMap.contains(entry.key)) {
                        // Removing entries while iterating a ConcurrentHashMap does not throw.
                        // remove returns null when another caller removed the key first, so only
                        // removals made here count as progress.
                        if (conversationSequenceMap.remove(entry.key) != null) removedAny = true
                    }
                }
                if (conversationSequenceMap.isEmpty()) {
                    sequenceDirty = true
                    return Result2.Success<Any?>(Any())
                }
                if (!removedAny) {
                    sequenceDirty = true
                    return Result2.Failure(ApiException.networkExceptionTypes())
                }
                // Tail recursion on the shared map, not the argument. If the server never returns
                // data for a group, that group stays in the map, and the loop ends once a round
                // clears no group.
                return requestGroupSequence(conversationSequenceMap)
            }

            else -> {
                sequenceDirty = true
                return Result2.Failure(ApiException.networkExceptionTypes())
            }
        }
    }

    /**
     * 建群
     *
     * @param name 用于生成群ID。
     * @param avatarResource 群头像。
     * @param uidList 群成员。
     * @param description 群名称。
     * @return 建群结果，成功时为群ID。
     */
    private suspend fun createGroup(
        name: String?,
        avatarResource: Bitmap?,
        uidList: MutableList<String?>,
        description: String?,
        width: Int?,
        height: Int?,
    ): Result2<String> {

        // 1.生成头像资源
        val outputDir = OssPathCache.getInstance().ossPath
        // The millisecond timestamp keeps avatar file names distinct only between calls made in
        // different milliseconds.
        val timeStamp = System.currentTimeMillis()
        val ossFileName = "group_avatar_$timeStamp.png"
        // outputDir is joined to the file name with no separator added.
        val sandBoxPath = outputDir + ossFileName

        // 2.保存群聊
        val chatId =
            MessageIdBuilder.nextMessageId(name ?: "")

        // The server group is created first. On failure nothing is saved, neither the avatar file
        // nor any local row.
        val remoteResult =
            createGroupRemote(uidList, chatId, description)

        if (remoteResult is Result2.Failure) {
            return remoteResult
        }


        // A failed save returns Failure even though the server group already exists, and no
        // conversation or member rows are written.
        val leaveBitmap =
            ImageUtils.save(avatarResource, sandBoxPath, Bitmap.CompressFormat.PNG, false)
        if (!leaveBitmap) {
            return Result2.Failure(ApiException.networkExceptionTypes())
        }

        // The name stored as the avatar text comes from CacheFileName for the saved PNG path.
        val sandboxUrl =
            CacheFileName.Companion.createForFile(
                MediaFile.defaultPrefix,
                sandBoxPath,
            ).fileName

        // 3. 构建新的URL路径
        val bucketName = STSManager.getInstance().getBucketId()
        val fileType = FileUtils.getFileExtension(sandBoxPath)
        // The stored avatar is always recorded as 240 by 240, the same size createGroupAction
        // later requests.
        val userAvatarItem =
            UserExtInfoAvatar(
                bucketId = bucketName,
                fileType = fileType,
                height = 240,
                text = sandboxUrl,
                width = 240,
            )

        // 3. 更新会话表
        ConversationApiManager.instance
            .saveConversation(ChatTarget.GROUP_PREFIX + chatId, description ?: "", userAvatarItem, lastTime = System.currentTimeMillis())

        // 4. 群成员表，包含自己
        val userList = uidList.toMutableSet()
        // The set collapses duplicate uids and ensures the own uid is in the member list exactly
        // once.
        userList.add(LoginManager.uid)
        val memberIds = userList.toMutableList()
        GroupMemberManager.getInstance().insertGroupMembers(chatId, memberIds)

        // The avatar upload runs in the background, and its result is discarded. createGroupAction
        // forwards chatId as the conversation ID and the saved PNG path as the image path to
        // createGroupAvatar.
        runOnGlobalIO {
            createGroupAction(chatId, sandBoxPath)
        }

        // The group ID is returned before the avatar upload finishes.
        return Result2.Success(chatId)
    }


    /**
     * Creates the group groupId named remark with the members uids on the server, then stores its
     * conversation and member rows. The avatar (a local path) is uploaded by the caller afterwards.
     */
    suspend fun createGroup(groupId: String?, remark: String?, avatar: String?, uids: MutableList<String>): Result2<Any?> {
        // A null groupId is sent to the server as an empty ID.
        val chatId = groupId ?: ""
        val remoteResult = createGroupRemote(uids, chatId, remark)
        // Local conversation and member rows are written only after the server accepts. Unlike the
        // private overload, this one adds no own uid to the member list.
        if (remoteResult is Result2.Success) {
            ConversationApiManager.instance.saveConversation(ChatTarget.GROUP_PREFIX + chatId, remark ?: "", lastTime = System.currentTimeMillis())
            GroupMemberManager.getInstance().insertGroupMembers(chatId, uids)
        }
        return remoteResult
    }

    /**
     * Null uids are dropped before the request. Both callers leave members at its default of null.
     */
    private suspend fun createGroupRemote(
        list: List<String?>,
        gid: String,
        name: String?,
        members: String? = null,
    ): Result2<Any?> {
        return CreateGroupApi.createGroup(gid, members, name ?: "", list.filterNotNull())
    }

    /**
     * 修改群名称
     */
    suspend fun modifyGroupName(
        gid: String,
        newName: String,
        isShowInChatList: Boolean = true,
    ): Result2<Any?> {
        // The local rename, under the group-prefixed conversation ID, happens only after the
        // server accepts the new name.
        val updateRes = UpdateGroupNameApi.updateGroupName(gid, newName)
        if (updateRes is Result2.Success) {
            ConversationManager.updateConversationName(ChatTarget.GROUP_PREFIX + gid, newName, isShowInChatList)
        }
        return updateRes
    }

    suspend fun modifyGroupPermission(
        gid: String,
        permissions: Map<String, Int?>,
    ): Result2<Any?> {
        // Only the changed keys are sent. The full permission map is rebuilt locally below.
        val req = UpdateGroupPermissionsRequest(gid, permissions)
        val updateRes = UpdateGroupPermissionsApi.updateGroupPermissions(req)
        if (updateRes !is Result2.Success) return updateRes
        // The stored permissions JSON lives in the userDao row for the group-prefixed ID.
        val entityPermissions = AppDatabaseManager.getInstance().appDatabase?.userDao?.findById(ChatTarget.GROUP_PREFIX + gid)
        // Starts empty when no JSON is stored, so the result then holds only the non-null keys
        // from this call.
        var currentMap: MutableMap<String, Int> = linkedMapOf()
        if (!entityPermissions.isNullOrEmpty()) {
            val type = object : TypeToken<MutableMap<String, Int>>() {}.type
            currentMap = GsonUtils.fromJson(entityPermissions, type)
        }
        permissions.forEach { (k, v) ->
            if (v != null) {
                // Merge rule: stored {"a":1,"b":0} with changes {"b":1,"c":null} becomes
                // {"a":1,"b":1}. A null value neither writes nor deletes a key.
                currentMap[k] = v
            }
        }
        AppDatabaseManager.getInstance().appDatabase?.userDao?.updatePermission(ChatTarget.GROUP_PREFIX + gid, JsonSerializer.toJsonObject(currentMap).toString())
        // Observers of the group-prefixed ID are told to reload after the merged JSON is stored.
        UidsActionEvent.postList(mutableListOf(ChatTarget.GROUP_PREFIX + gid))
        return updateRes
    }

    /**
     * 群简介
     */
    suspend fun modifyGroupIntroduce(
        gid: String,
        text: String,
        isShowInChatList: Boolean,
    ): Result2<Any?> {
        val updateRes = UpdateGroupNoticeApi.updateGroupNotice(gid, text)
        // After success, three steps follow in order: the local introduction is updated, the group
        // info is refreshed from the server, and a notice event is posted. The refresh result is
        // not checked.
        if (updateRes is Result2.Success) {
            ConversationManager.updateIntroduce(ChatTarget.GROUP_PREFIX + gid, text, isShowInChatList)
            ConversationApiManager.instance.refreshGroupList(listOf(ChatTarget.GROUP_PREFIX + gid), true, true)
            com.im.bbchat.event.GroupNoticeEvent.post(chat.ChatTarget.GROUP_PREFIX + gid)
        }
        return updateRes
    }

    /**
     * 更新群头像
     */
    suspend fun createGroupAvatar(
        conversationId: String,
        path: String?,
        width: Int?,
        height: Int?,
    ): Result2<Any?> {
        // A null path becomes an empty path and null sizes become 0. A null result from the image
        // selection ends the call before any upload.
        val sandboxFile =
            ImageService.selectImage().select(ImageTask(path ?: "", width ?: 0, height ?: 0, compress = 1), MediaFile.defaultPrefix)
                ?: return Result2.Failure(
                    ApiException.networkExceptionTypes(),
                )

        // 3. 构建新的URL路径
        val bucketName = STSManager.getInstance().getBucketId()
        // Bucket, type, size and text come from the selected sandbox file. On upload success,
        // AvatarUploadCallback overwrites bucketId in this same object, so the server update below
        // carries that bucket.
        val userAvatarItem =
            UserExtInfoAvatar(
                bucketId = bucketName,
                fileType = sandboxFile.fileType,
                height = sandboxFile.height,
                text = sandboxFile.text,
                width = sandboxFile.width,
            )
        // 1. 上传服务器
        val key = (sandboxFile.text ?: "") + "." + sandboxFile.fileType
        // Turns the callback-based upload into a suspend call. If syncManager is null, the call
        // fails before any upload is tried.
        val deferred = CompletableDeferred<Result2<UserExtInfoAvatar>>()
        val imManager = IMManager.getInstance()
        // 上传群头像逻辑
        val syncManager = imManager.syncManager
            ?: return Result2.Failure(ApiException.networkExceptionTypes())
        syncManager?.fetchFile(key, bucketName, AvatarUploadCallback(userAvatarItem, deferred))
        // Suspends until AvatarUploadCallback completes the deferred, on either success or error.
        val result = deferred.await()
        // Any upload error is reported as the same generic network failure.
        if (result !is Result2.Success<*>) {
            return Result2.Failure(ApiException.networkExceptionTypes())
        }
        // conversationId is used here as the bare group ID. The local avatar row below adds
        // GROUP_PREFIX, and the client call keeps the ID as given.
        val updateRes = UpdateGroupAvatarApi.updateAvatar(conversationId, userAvatarItem)
        if (updateRes is Result2.Success<*>) {
            val conversationList = ArrayList<ConversationInfo>()
            // The client-side avatar update uses the original local path and runs only when one
            // was given.
            if (path != null) {
                imManager.imClient?.updateConversationAvatar(conversationId, AvatarInfo(path))
                conversationList.add(
                    ConversationInfo(
                        conversationId,
                        ConversationInfo.ConversationDisplay(AvatarInfo(path), ""),
                    ),
                )
            }
            // The stored avatar JSON includes the bucketId written by the upload callback.
            AppDatabaseManager.getInstance().appDatabase?.userDao?.updateAvatar(ChatTarget.GROUP_PREFIX + conversationId, JsonSerializer.toJsonObject(userAvatarItem).toString())
            UidsActionEvent.post(ChatTarget.GROUP_PREFIX + conversationId)
        }
        return updateRes
    }

    /* 移除群成员 */
    suspend fun deleteMembers(gid: String?, uid: MutableList<String?>?): Result2<Any?> {
        val res = KickOutGroupCall.kickOutGroup(gid, uid)
        if (res is Result2.Success<*>) {
            // The local member change goes through setGroupMemberIds with the same list. quitGroup
            // uses this call to drop the own uid.
            GroupMemberManager.getInstance().setGroupMemberIds(gid, uid)
        }
        return res
    }

    /* 添加群成员 */
    suspend fun addMembers(gid: String, list: MutableList<String?>?): Result2<Any?> {
        // Nulls are filtered only for the server request. The original list, which may be null or
        // contain nulls, goes to the local insert.
        val res = InviteJoinGroupApi.inviteToGroup(gid, list?.filterNotNull() ?: emptyList())
        if (res is Result2.Success<*>) {
            val members = list
            GroupMemberManager.getInstance().insertGroupMembersAndNotify(gid, members)
        }
        return res
    }


    /* 添加群管理员 */
    suspend fun addGroupManager(gid: String, list: MutableList<String?>?): Result2<Any?> {
        val result = AddGroupAdministratorsApi.execute(gid, list)
        if (result is Result2.Success) {
            // The local update runs in the background from the uids in the server response, not
            // the requested list. A failure there does not change the returned result.
            runOnGlobalIO { addGroupAdministratorsAction(result, gid) }
        }
        return result
    }

    /**
     * 同步群聊
     *
     * @param groupId 需要同步的 群groupId
     */
    suspend fun syncGroups(groupId: List<String>): Result2<Any?> {
        // The query runs in this class's own scope, not the caller's. If the caller is cancelled
        // while awaiting, the query keeps running. An exception thrown inside is rethrown by
        // await.
        return scope.async {
            groupIncrementalUpdateQuery(groupId)
        }.await()
    }


    /* 主动入群 */
    suspend fun joinGroup(chatId: String, hashArray: IntArray): Result2<Any?> {
        // 1. 调用joinGroup主动入群
        val call = JoinGroupCall.joinGroup(chatId, hashArray)
        // Only the own uid is added locally after a successful join.
        if (call is Result2.Success) {
            val list = mutableListOf<String>()
            list.add(LoginManager.uid)
            GroupMemberManager.getInstance().insertGroupMembersAndNotify(chatId, list)
        }
        return call
    }

    /**
     * 退出群聊
     *
     * @param groupId
     * @param isClearMessage
     * - true：退出并清空
     * - false：退出不清除
     * @return
     */
    suspend fun quitGroup(groupId: String?, isClearMessage: Boolean): Result2<Any?> {
        // isDelChat is 1 when local messages should be cleared and 0 otherwise.
        val request =
            QuitGroupRequest(
                id = groupId,
                isDelChat = if (isClearMessage) 1 else 0,
            )
        return QuitGroupApi.quitGroup(request).also { result ->
            if (result is Result2.Success<*>) {
                // After success, several steps run in order: leave the meeting for this group,
                // drop the own uid from the members, then store the group's name and avatar under
                // its prefixed ID.
                MeetingManager.getInstance().quitGroup(groupId)
                GroupMemberManager.getInstance().setGroupMemberIds(groupId, mutableListOf(LoginManager.uid))
                persistGroupMetadata(ChatTarget.GROUP_PREFIX + groupId)
                // The user row is deleted by the prefixed ID, while sequences are reset by the
                // bare group ID.
                if (isClearMessage) {
                    try {
                        // Errors here are only printed, so the returned result stays Success.
                        AppDatabaseManager.getInstance().appDatabase?.userDao?.deleteByIds(mutableSetOf(ChatTarget.GROUP_PREFIX + (groupId ?: "")))
                        AppDatabaseManager.getInstance().appDatabase?.qrCodeDao?.resetSequences(mutableSetOf(groupId ?: ""))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 批量处理本地已退出的群：移除自己的成员关系并清理群变更记录
     */
    suspend fun removeLocalGroups(groupIds: List<String>) {
        // An empty list does nothing, and no database call is made.
        if (groupIds.isEmpty()) {
            return
        }
        for (groupId in groupIds) {
            // IDs are passed to setGroupMemberIds, persistGroupMetadata and resetSequences as
            // given, with no prefix added.
            GroupMemberManager.getInstance().setGroupMemberIds(groupId, mutableListOf(LoginManager.uid))
            persistGroupMetadata(groupId)
        }
        // All sequences are reset in one call after every group is handled.
        AppDatabaseManager.getInstance().appDatabase?.qrCodeDao?.resetSequences(groupIds.toMutableSet())
    }

    /* 修改群昵称 */
    suspend fun modifyGroupAlias(groupsId: String, alias: String): Result2<Any?> {
        // On success, the own member name is updated locally and observers of the group ID are
        // notified.
        val res = UpdateGroupMyAliasApi.updateGroupMyAlias(groupsId, alias)
        if (res is Result2.Success<*>) {
            val uid = LoginManager.uid
            GroupMemberManager.getInstance().updateMemberName(groupsId, uid, alias)
            EventPublisher.post(mutableListOf(groupsId))
        }
        return res
    }

    suspend fun delGroupManager(groupsId: String, uid: String): Result2<Any?> {
        // The local removal runs in the background and does not affect the returned result.
        val result = RemoveGroupAdminApi.removeGroupAdministrators(groupsId, uid)
        if (result is Result2.Success) {
            runOnGlobalIO { delGroupManagerAction(groupsId, uid) }
        }
        return result
    }

    /* 解散群 */
    suspend fun dissolveGroup(gid: String): Result2<Any?> {
        // Each dissolve variant does the same local work after success, deleting the group from
        // bucketDao and posting its ID. Only the server call differs.
        val result = GroupDissolveService.dissolveGroup(gid)
        if (result is Result2.Success) {
            AppDatabaseManager.getInstance().appDatabase?.bucketDao?.deleteIds(mutableListOf(gid))
            EventPublisher.post(mutableListOf(gid))
        }
        return result
    }

    /**
     * Same local handling as dissolveGroup; only the server endpoint differs.
     */
    suspend fun dissolveGroupAndClear(gid: String): Result2<Any?> {
        val result = DissolveAndClearApi.dissolveAndClear(gid)
        if (result is Result2.Success) {
            AppDatabaseManager.getInstance().appDatabase?.bucketDao?.deleteIds(mutableListOf(gid))
            EventPublisher.post(mutableListOf(gid))
        }
        return result
    }

    /**
     * Same local handling as dissolveGroup; only the server endpoint differs.
     */
    suspend fun dissolveGroupAndRevoke(gid: String): Result2<Any?> {
        val result = DissolveAndRevokeApi.dissolveAndRevoke(gid)
        if (result is Result2.Success) {
            AppDatabaseManager.getInstance().appDatabase?.bucketDao?.deleteIds(mutableListOf(gid))
            EventPublisher.post(mutableListOf(gid))
        }
        return result
    }

    fun persistGroupMetadata(groupId: String?) {
        // Does nothing if the group is not stored; a null ID is looked up as "".
        val conversation = ConversationManager.getConversationEntity(groupId ?: "") ?: return
        // The CredentialInfo fields are reused as storage: securityToken holds the ID as passed
        // in, endpoint holds the conversation name, and accessKey holds its avatar.
        val bucket =
            CredentialInfo().apply {
                securityToken = groupId ?: ""
                endpoint = conversation.name
                accessKey = conversation.avatar
            }
        AppDatabaseManager.getInstance().appDatabase?.userDao?.save(bucket)
    }

    suspend fun transferGroup(gid: String, uid: String): Result2<Any?> {
        val result = TransferGroupCall.transferGroup(gid, uid)
        if (result is Result2.Success) {
            // The row records the group, the new owner uid, the current time, and the own uid.
            AppDatabaseManager.getInstance().appDatabase?.bucketDao?.insert(gid, uid, System.currentTimeMillis(), LoginManager.uid)
            EventPublisher.post(mutableListOf(gid))
        }
        return result
    }

    /**
     * One group's incremental changes. A uid with status 2 goes to removedMembers and any other
     * status goes to addedMembers. A g_info entry sets groupInfoChanged.
     */
    class GroupChangeBatch {
        var groupId: String = ""
        var removedMembers: MutableList<String> = mutableListOf()
        var addedMembers: MutableList<String> = mutableListOf()
        var groupInfoChanged: Boolean = false
    }

    /**
     * Fetches group info and members for every listed group, then stores the items' change-log
     * rows, but only when all three fetches succeed.
     */
    private suspend fun handleFullGroupChange(items: List<GroupChangeLogsResponseItem>): Result2<Any?> {
        // 按群ID收集最大序列号
        val groupSequenceEntryMap =
            items.associate {
                (it.gid ?: "") to it.maxSequence
            }
        // Only the group IDs are used. A null gid becomes "", and duplicate gids collapse to one
        // key.
        val groupIds: Set<String> = groupSequenceEntryMap.keys
        // With no groups, nothing is fetched and no rows are written.
        if (groupIds.isEmpty()) return Result2.Success(Any())

        val awaited: Result2<Any?> =
            fullGroupChangeAction(groupIds)
        if (awaited is Result2.Success) {
            awaited.value
            // These rows are inserted only when all fetches succeed. A group whose fetch fails
            // therefore gets no row and stays pending in conversationSequenceMap.
            val insert = items.map { it.toEntity() }.toMutableList()
            AppDatabaseManager.getInstance().appDatabase?.qrCodeDao?.insertAll(insert)
        }
        return awaited
    }

    /**
     * Builds one GroupChangeBatch per item that has logs and hands the list on. Rows are stored
     * afterwards only when that step succeeds.
     */
    private suspend fun handleIncrementGroupChange(items: List<GroupChangeLogsResponseItem>): Result2<Any?> {
        val groupBatches = mutableListOf<GroupChangeBatch>()
        for (item in items) {
            // Items without logs get no batch, but they are still inserted below on success.
            val logs = item.logs ?: continue

            val batch = GroupChangeBatch().apply {
                groupId = item.gid ?: ""
                removedMembers = mutableListOf()
                addedMembers = mutableListOf()
            }
            for (log in logs) {
                // The same batch is appended for each g_info log and once more after the loop, so
                // groupBatches can hold it several times.
                if (log.uid == "g_info") {
                    groupBatches += batch
                    batch.groupInfoChanged = true
                } else {
                    // A null status counts as an addition, and a null uid is recorded as "".
                    when (log.status) {
                        2    -> batch.removedMembers.add(log.uid ?: "")
                        else -> batch.addedMembers.add(log.uid ?: "")
                    }
                }
            }

            // The flag stays set once any g_info log has been seen.
            groupBatches += batch
        }

        val awaited: Result2<Any?> =
            coroutineScope { this.handleIncrementGroupChange(groupBatches) }
        // Rows for all items, including those without logs, are written only when the batch
        // processing succeeds.
        if (awaited is Result2.Success) {
            awaited.value
            val insert = items.map { it.toEntity() }.toMutableList()
            AppDatabaseManager.getInstance().appDatabase?.qrCodeDao?.insertAll(insert)
        }
        return awaited
    }

    /**
     * 用成员备注生成群名、用成员签名生成群头像后建群
     */
    suspend fun createGroup(
        owner: String,
        uidList: List<String?>?,
    ): Result2<String> {
        // The owner is excluded from the member list sent to the server. The private createGroup
        // adds the own uid back afterwards.
        val members = uidList?.filter {
            it != owner
        }?.toMutableList() ?: mutableListOf()
        // Users are looked up for the full list, owner included.
        val users = UserManager.getInstance().getUsersByUids(uidList) ?: emptyList()

        // Takes the first two users, other than the owner, that have a non-empty title text.
        val remarks = users
            .filter { !it.titleTextWithFallback.isNullOrEmpty() && it.uid != owner }
            .take(2)
            .map { it.titleTextWithFallback }

        // Both branches fail, so fewer than two usable titles means no group is created.
        if (remarks.isEmpty()) {
            return Result2.Failure(ApiException.networkExceptionTypes())
        } else {
            if (remarks.size < 2) {
                return Result2.Failure(ApiException.networkExceptionTypes())
            } else {
                val currentUser = UserManager.getInstance().getCurrentUser()
                // Own title plus two titles, cut to 30 characters. "Ann,Bob,Cy" (10 characters) is
                // kept whole, while a 40-character result keeps its first 30.
                val groupName = "${currentUser?.titleTextWithFallback},${remarks[0]},${remarks[1]}"
                        .let {
                            if (it.length > 30) it.substring(0, 30) else it
                        }
                // Up to three non-empty signatures come from the looked-up users, who may include
                // the owner.
                val signatures = users
                    .mapNotNull { it.signature }
                    .filter { it.isNotEmpty() }
                    .take(3)
                    .toMutableList<String?>()
                // The current user's signature is appended as a fourth entry. If it is null, the
                // filterNotNull below drops it.
                signatures.add(currentUser?.signature)

                val context = Utils.getApp()
                // If avatar generation returns null, the call fails before any server request.
                val bmp =
                    GroupAvatarUploader.createGroupAvatar(context, UploadParams(), signatures.filterNotNull())
                        ?: return Result2.Failure(ApiException.networkExceptionTypes())

                // owner is passed as the name the group ID is generated from, and groupName as the
                // group's display name.
                return createGroup(
                    owner,
                    bmp,
                    members,
                    groupName,
                    bmp.width,
                    bmp.height,
                )
            }
        }
    }

    /**
     * Picks a name from up to two non-empty remarks. Users whose uid equals gid are skipped.
     */
    fun generateGroupName(gid: String?, uidList: List<String?>?): String {
        val userInfoList = UserManager.getInstance().getUsersByUids(uidList) ?: emptyList()

        val groupNames = userInfoList
            .filter { !it.remark.isNullOrEmpty() && it.uid != gid }
            .take(2)
            .map { it.remark }

        // With no remarks, the first uid is returned, or "" when the list is null or empty.
        if (groupNames.isEmpty()) {
            return uidList?.firstOrNull() ?: ""
        }
        // With exactly one remark, that remark alone is the name.
        if (groupNames.size < 2) {
            return groupNames.firstOrNull() ?: uidList?.firstOrNull() ?: ""
        }
        // With two remarks, the name is the current user's remark plus both, cut to 30 characters,
        // the same rule createGroup uses.
        val autoGenerateGroupName =
            "${UserManager.getInstance().getCurrentUser()?.remark},${groupNames[0]},${groupNames[1]}"
                .let { if (it.length > 30) it.substring(0, 30) else it }

        return autoGenerateGroupName
    }

    /**
     * A null or empty list fails without touching the database or the lock.
     */
    private suspend fun groupIncrementalUpdateQuery(groupIds: List<String>?): Result2<*> {
        if (groupIds == null || groupIds.isEmpty()) {
            return Result2.Failure(ApiException.networkExceptionTypes)
        }
        // Only IDs that ChatTarget.parse reports as valid are kept, and duplicates collapse in the
        // set.
        val validGroupIds = groupIds.filter {
            ChatTarget.parse(it).isValid()
        }.toSet()
        if (validGroupIds.isEmpty()) {
            return Result2.Failure(ApiException.networkExceptionTypes)
        }
        val db: AppDataBase? = AppDatabaseManager.getInstance().appDatabase
        val dao: GroupSequenceDao? = db?.qrCodeDao
        // Reads the stored sequence for each valid group. A missing DAO gives an empty list.
        val sequenceList = dao?.getSequencesByGroupIds(validGroupIds.toList()) ?: mutableListOf()
        // 转为Map
        val lastSequences = sequenceList.associateBy({ it.groupId }, { it.sequence })
        // 准备最新的序列号数据
        val updateSequences = ConcurrentHashMap<String, Long>()
        validGroupIds.forEach {
            val seq = lastSequences[it]
            // A group with no stored sequence is sent as -1. For example, stored {A:5} with IDs
            // [A, B] gives {A:5, B:-1}.
            updateSequences[it] = seq ?: -1L
        }
        // Merged before locking, so a round already running picks these groups up on its next
        // recursion. A stored value overwrites a sequence already pending for the same group.
        conversationSequenceMap.putAll(updateSequences)
        return syncMutex.withLock {
            //  检查序列号是否有变化
            val isChanged: Boolean = sequenceDirty
            // sequenceDirty false means another round is in progress or other code cleared the
            // flag. The caller then gets Success without a request.
            if(!isChanged){
                return Result2.Success(Any())
            }
            // The dirty flag is cleared before saving, so the value returned is the result of the save
            // itself; it is set again however the save ends (a thrown one included).
            sequenceDirty = false
            try { requestGroupSequence(conversationSequenceMap) } finally { sequenceDirty = true }
        }
    }
    //  action 1 添加群管理员
    private fun addGroupAdministratorsAction(result: Result2<AddGroupAdministratorsResponse?>, conversationId:String){
        // Only called after addGroupManager sees Success, so the cast holds.
        val response: AddGroupAdministratorsResponse? = (result as Result2.Success<AddGroupAdministratorsResponse?>).value
        val list: List<AddGroupAdministratorsItemResponse>? = response?.items
        if (list == null || list.isEmpty()) {
            return
        }
        // One uid per response item, with a null uid stored as "".
        val incrementList= mutableListOf<String>()
        list.forEach {
            incrementList.add(it.uid ?: "")
        }
        GroupMemberManager.getInstance().saveMemberUids(conversationId, incrementList)
    }
    //  action 2 创建群聊
    private suspend fun createGroupAction(inviteeMids: String, groupId:String){
        // The avatar is always requested at 240 by 240, whatever the source bitmap size.
        createGroupAvatar(inviteeMids,groupId, 240, 240)
    }
    //  action 3 移除群管理员
    private suspend fun delGroupManagerAction(conversationId:String,memberUid:String){
        GroupMemberManager.getInstance().removeMember(conversationId, memberUid)
    }
    //  action 4 全量群变更
    private suspend fun fullGroupChangeAction(groupIds: Set<String>): Result2<*> = coroutineScope {
        // The three fetches run concurrently. If one throws, coroutineScope cancels the others and
        // rethrows.
        val getGroupInfoUidDeferred = async { groupInfoFetch(groupIds) }
        val getGroupMemberUidDeferred = async { groupMemberFetch(groupIds) }
        val getGroupMemberWithAuthDeferred = async {groupMemberAuthFetch(groupIds)}

        val result1 = getGroupInfoUidDeferred.await()
        val result2 = getGroupMemberUidDeferred.await()
        val result3 = getGroupMemberWithAuthDeferred.await()
        // The call succeeds only when all three fetches succeed. Any failure gives one generic
        // network failure.
        if(result1 is Result2.Success && result2 is Result2.Success && result3 is Result2.Success) {
            return@coroutineScope Result2.Success(Any())
        }
        return@coroutineScope Result2.Failure(ApiException.networkExceptionTypes)
    }
    // 主动查询
    private suspend fun groupInfoFetch(groupIds: Set<String>): Result2<*> {
        return ConversationApiManager.instance.refreshGroupList(groupIds.toList(),true, true)
    }
    /**
     * Member uids and member authorities are refreshed by separate GroupMemberManager calls with
     * different flags.
     */
    private suspend fun groupMemberFetch(groupIds: Set<String>): Result2<*> {
        return GroupMemberManager.getInstance().refreshGroupMembers(groupIds.toList(), true)
    }
    private suspend fun groupMemberAuthFetch(groupIds: Set<String>): Result2<*>{
        return GroupMemberManager.getInstance().refreshGroupMemberPlaceholder(groupIds.toList(), false)
    }
    /**
     * Refreshes group info only for batches flagged groupInfoChanged. An empty list, or one with
     * no flagged batch, succeeds without a request.
     */
    suspend fun incrementGroupInfoFetch(groupChangeList: List<GroupChangeBatch>): Result2<*> {
        if (groupChangeList.isEmpty()) {
            return Result2.Success(Any())
        }
        // The IDs are not deduplicated, so a batch listed several times sends its ID several
        // times.
        val tmpGroupIdList = groupChangeList.filter { it.groupInfoChanged }.map { it.groupId }
        if (tmpGroupIdList.isEmpty()) {
            return Result2.Success(Any())
        }
        return ConversationApiManager.instance.refreshGroupList(tmpGroupIdList, true, true)
    }

    companion object {
        private var instance: GroupManager? = null

        /**
         * Creates the single instance on first use. The outer check skips the lock once the
         * instance exists. The inner check keeps two racing callers from both creating one.
         */
        fun getInstance(): GroupManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = GroupManager()
                    }
                }
            }
            return instance!!
        }
    }
}
/**
 * Bridges the callback-based file fetch into the CompletableDeferred awaited by createGroupAvatar.
 * Only the first completion takes effect, because complete returns false once the deferred is
 * done.
 */
class AvatarUploadCallback(
    private val avatar: UserExtInfoAvatar,
    private val continuation: CompletableDeferred<Result2<UserExtInfoAvatar>>,

) : ResultCallback<String?> {
    /**
     * Error details are dropped, and every error becomes the same generic network failure.
     */
    override fun onError(error: Error) {
        continuation.complete(Result2.Failure(ApiException.networkExceptionTypes))
    }

    /**
     * Writes the returned bucketId into the avatar object the caller holds, then completes with
     * that same object.
     */
    override fun onSuccess(bucketId: String?) {
        avatar.bucketId = bucketId
        continuation.complete(Result2.Success(avatar))
    }

}
/**
 * Subclassing TypeToken keeps the generic map type at runtime, so Gson can deserialize into
 * Map<String?, Int?>.
 */
class StringIntegerMapTypeToken : TypeToken<Map<String?, Int?>?>()
