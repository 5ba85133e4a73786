/*
 * Keeps local conversation records and the IM client's conversation display in step with server
 * data for one-to-one chats and groups. Ids are split by ChatTarget.isValid: valid ids take the
 * user path through UserManager, and the rest are treated as groups. Group refreshes fetch the
 * group list, fall back to the group-name API for ids the list omits, and insert rows that are new
 * or rewrite rows already stored. They then reconcile group snapshots by isExistInGroup and push
 * names and avatars to the IM client. All data access goes through the userDao of
 * AppDatabaseManager's database, and each DAO call is skipped when that database is null.
 */
package com.im.bbchat.manager

import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.im.bbchat.api.GetGroupListNameRequest
import com.im.bbchat.api.GetSnapshotListRequest
import com.im.bbchat.api.UserExtInfoAvatar
import com.im.bbchat.event.UidsActionEvent
import app.api.GroupListApi
import app.api.GetGroupListNameApi
import app.api.GetSnapshotListApi
import app.chat.store.ContactRepository
import app.common.JsonSerializer
import app.contact.UserProfile
import app.database.AppDatabaseManager
import app.entity.Conversation
import app.media.MediaInfo
import app.network.ApiException
import app.result.Result2
import chat.model.AvatarInfo
import chat.model.ConversationInfo
import chat.model.ConversationNameInfo
import chat.ChatTarget
import converter.book.BookMapper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import urlsign.MediaUrlBuilder
import user.ConversationEntity

class ConversationApiManager private constructor(){
    companion object {
        /**
         * Created lazily on the first read of instance, with the null check repeated inside a lock
         * on the companion object.
         */
        private var sInstance: ConversationApiManager? = null

        val instance: ConversationApiManager
            get() {
                if (sInstance == null) {
                    synchronized(this) {
                        if (sInstance == null) {
                            sInstance = ConversationApiManager()
                        }
                    }
                }
                return sInstance!!
            }
    }

    /**
     * Ids passing ChatTarget.isValid are reduced with extractId and looked up as users; every
     * other conversation is mapped through BookMapper. Null input gives an empty map. Users are
     * added before groups, so if both share a uid, associateBy keeps the group entry.
     */
    fun getConversationMap(conversations: List<Conversation>?): Map<String, UserProfile> {
        val uids = ArrayList<String>()
        val groups = ArrayList<Conversation>()
        conversations?.forEach { conv ->
            val uid = conv.chatId
            if(ChatTarget.isValid(uid)){
                uids.add(ChatTarget.extractId(uid))
            }else{
                groups.add(conv)
            }
        }
        val userList = UserManager.instance.getUsersByUids(uids)
        val groupList = toConversationModels(groups)
        val result = ArrayList<UserProfile>().apply {
            userList?.let { addAll(it) }
            groupList?.let { addAll(it) }
        }
        return result.associateBy { it.uid }
    }

    private fun toConversationModels(list: List<Conversation>?): List<UserProfile>? {
        // Returns null rather than an empty list so that getConversationMap can skip the addAll.
        if (list.isNullOrEmpty()) return null

        return list
            .map {
                BookMapper.getInstance().mapDetailEntity(it)
            }
            .toList()
    }

    /**
     * 获取需要加入群组的邀请成员 调用服务端
     * 1.检测所有id 本地没有、服务端返回有效数据，说明 自己不在该群中，插入
     * 2.检测所有id 本地没有、服务端没有有效数据，没有必要插入
     * 3.检测所有id 本地有 说明该群已经存在
     */
    suspend fun getNeedJoinGroupsByRemote(members: Set<String>?): List<UserProfile>? {
        // Null members sends a request with a null list. A failed call or no returned items gives
        // null, and nothing is written.
        val result = GetGroupListNameApi.getGroupListName(GetGroupListNameRequest(members?.toList()))
        if (result !is Result2.Success) return null
        val groupsEntities = result.value
            ?.items
            ?.map { it.toGroupConversationEntity() }
            ?.toMutableSet()
            ?: mutableSetOf()
        if (groupsEntities.isEmpty()) return null
        // The local lookup runs through queryInChunks, so a large member set is queried in
        // batches. localIds holds the chat ids already stored as contacts.
        val localIds = AppDatabaseManager.getInstance().queryInChunks(
            members?.toList() ?: mutableListOf(),
        ) { ids -> ContactRepository.INSTANCE.queryContacts(ids.toMutableSet()) ?: mutableListOf() }.map { it.chatId }.toList()
        // inserts holds the server groups that already exist locally, despite its name. When none
        // exist, every server group is inserted. Otherwise the existing ones have their name and
        // avatar updated, and only the remainder is inserted.
        val inserts = groupsEntities
            .filter { it.chatId in localIds }
            .toMutableSet()
        if (inserts.isEmpty()) {
            AppDatabaseManager.getInstance().appDatabase?.userDao?.insertConversations(groupsEntities.toList())
        } else {
            inserts.forEach { updateConversationEntity(it) }

            val needInserts = groupsEntities
                .subtract(inserts)
                .toList()
            AppDatabaseManager.getInstance().appDatabase?.userDao?.insertConversations(needInserts.toList())
        }
        // Returns every group the server reported, whether it was inserted or updated.
        return groupsEntities.map { BookMapper.getInstance().mapDetailEntity(it) }.toList()
    }

    fun updateConversationEntity(entity: Conversation){
        // An empty or null avatar keeps the stored one, but the name is always written, even when
        // it is null.
        if(!entity.avatar.isNullOrEmpty()){
            AppDatabaseManager.getInstance().appDatabase?.userDao?.updateAvatar(entity.chatId,entity.avatar)
        }
        AppDatabaseManager.getInstance().appDatabase?.userDao?.updateName(entity.chatId,entity.name)
    }
    fun saveConversation(chatId: String,name: String,userProfile: UserExtInfoAvatar? = null, unread: Int? = 0,lastTime: Long){
        // The avatar is stored as the JSON text of userProfile, or null when none is given. unread
        // is accepted but not used.
        val url = userProfile?.let {
            val avatarLink = JsonSerializer.toJsonObject(userProfile)
            avatarLink?.toString()
        }
        AppDatabaseManager.getInstance().appDatabase?.userDao?.saveConversation(
            Conversation(
                chatId = chatId,
                uid = chatId,
                name = name,
                avatar = url,
                timeStamp = lastTime
            )
        )
    }


    suspend fun refreshGroupList(ids: List<String>?,isAccessMe: Boolean,isBroadcast: Boolean): Result2<Any> {
        // Null or empty ids succeed at once with no network or database work.
        if (ids.isNullOrEmpty()){
            return Result2.Success(Any())
        }
        return coroutineScope(){
            val contactEntityOld = ContactRepository.INSTANCE.queryContacts(ids.toMutableSet())
            val oldDbIdsSet = contactEntityOld?.mapNotNull { it.chatId }?.toList() ?: mutableListOf()
            /*过滤出数据库中还不存在的 id*/
            val userExitDbIds = ids.subtract(oldDbIdsSet.toSet()).toList()

            // With isAccessMe every id is synced; otherwise only the ids kept by
            // filterExistingIds, plus the ones not yet stored.
            val needSyncIds = if (isAccessMe) {
                ids
            } else {
                ContactRepository.INSTANCE.filterExistingIds(ids) + userExitDbIds
            }
            if (needSyncIds.isEmpty()){
                return@coroutineScope Result2.Success(Any())
            }
            val deferredResult = async {
                val result = GroupListApi.INSTANCE.fetchGroupList(needSyncIds)
                if (result !is Result2.Success) {
                    return@async result
                }
                // A null server id becomes an empty string, so it never matches a requested id.
                // The requested ids missing from the list are then asked of the group-name API.
                val serverIds = result.value
                    ?.items
                    ?.map { it.id ?: "" }
                    ?.toMutableSet()
                    ?: mutableSetOf()
                val groupNameIds = needSyncIds.subtract(serverIds)
                if (groupNameIds.isEmpty()){
                    return@async result
                }
                val infos = GetGroupListNameApi.getGroupListName(GetGroupListNameRequest(groupNameIds.toList()))
                if (infos is Result2.Success) {
                    val groupsNames = infos.value?.items?.map { it.toGroupInfoItem() }?.toList() ?: mutableListOf()
                    // Name-API results are appended to the group-list items so that both feed the
                    // same conversation map below. A failed name call leaves the list unchanged.
                    result.value
                        ?.apply { items = (items ?: emptyList()) + groupsNames }
                }
                return@async result
            }
            val result = deferredResult.await()
            if (result !is Result2.Success) {
                // Any failure, from the group list or passed through from async, is returned as a
                // generic network error, and no database rows change.
                return@coroutineScope Result2.Failure(ApiException.networkError())
            }
            val serverConversationMap =
                result.value?.items?.map {
                    it.toGroupConversationEntity()
                }?.toList()?.associateBy { it.chatId ?: "" } ?: hashMapOf()
            // New ids are inserted before stored ids are updated. Both use the same server map, so
            // ids the server did not return are left untouched.
            handleInsertConversationInfo(userExitDbIds,serverConversationMap)
            val localConversationMap = contactEntityOld?.associateBy { it.chatId ?: "" } ?: hashMapOf()
            handleUpdateConversationInfo(oldDbIdsSet,serverConversationMap,localConversationMap)
            // The broadcast lists every synced id, including ones the server did not return.
            if (isBroadcast){
                val keys = needSyncIds.toList()
                UidsActionEvent.postList(keys)
            }
            Result2.Success(Any())
        }
    }

    /**处理插入会话信息*/
    private suspend fun handleInsertConversationInfo(targetIds: List<String>, conversations: Map<String, Conversation>) {
        if (targetIds.isEmpty()) return

        val userIds = mutableListOf<String>()
        val groupIds = mutableListOf<String>()
        val insertedContacts = mutableListOf<Conversation>()

        targetIds.forEach { targetId ->
            val server = conversations[targetId] ?: return@forEach
            val type = conversations[targetId]?.isExistInGroup
            // isExistInGroup 0 (the user has left the group) goes to the group snapshot path.
            server.isExistInGroup = type ?: 1

            when (type){
                0->{
                    groupIds.add(targetId)
                }else->{
                    // Any value other than 0, including a missing one, goes to the user list.
                    userIds.add(targetId)
                }
            }
            insertedContacts += server
        }

        // The whole batch is inserted before snapshots are reconciled and the IM client is
        // updated.
        AppDatabaseManager.getInstance().appDatabase?.userDao?.insertConversations(insertedContacts)
        handleSnapshotConversation(userIds, groupIds)
        sendConversationMessages(insertedContacts)
    }

    /**处理更新会话信息*/
    private suspend fun handleUpdateConversationInfo(oldDbIdsSet: List<String>, serverConversationMap: Map<String, Conversation>, localConversationMap: Map<String, Conversation>) {
        if (oldDbIdsSet.isEmpty()) return

        val userIds = mutableListOf<String>()
        val groupIds = mutableListOf<String>()
        val entities = mutableListOf<ConversationEntity>()

        // Every stored id with a server entry is rebuilt as a ConversationEntity from server
        // fields and written back with insertAll.
        for (targetId in oldDbIdsSet) {
            val server = serverConversationMap[targetId] ?: continue
            val local = localConversationMap[targetId]

            // 明确区分一对一和群聊
            val entity = ConversationEntity().apply {
                chatId = server.chatId
                avatar = server.avatar
                name = server.name
                createTime = server.createTime
                options = server.options
                permission = server.permission
                // A changed introduce is marked new (1); otherwise the local read state carries
                // over, null when there is no local row.
                introduceIsRead = if (server.introduce != local?.introduce) 1 else local?.introduceIsRead
                introduce = server.introduce
                val chatType = server.isExistInGroup
                // Only ids failing ChatTarget.isValid, meaning groups, get isExistInGroup set and
                // take part in snapshot reconciliation. One-to-one ids are written without it.
                if (!ChatTarget.isValid(targetId)){
                    isExistInGroup = chatType
                    when (chatType){
                        0->{
                            groupIds.add(targetId)
                        }else->{
                            userIds.add(targetId)
                        }
                    }
                }
            }
            entities += entity
        }
        AppDatabaseManager.getInstance().appDatabase?.userDao?.insertAll(entities)
        // a group whose notice changed tells its chat screens
        for (targetId in oldDbIdsSet) {
            val server = serverConversationMap[targetId] ?: continue
            if (!ChatTarget.isValid(targetId) && server.introduce != localConversationMap[targetId]?.introduce) {
                com.im.bbchat.event.GroupNoticeEvent.post(targetId)
            }
        }
        handleSnapshotConversation(userIds, groupIds)
        // Only chatId, name and avatar are sent on to the IM client.
        val conversations = entities.map {
            Conversation(
                chatId = it.chatId,
                name = it.name,
                avatar = it.avatar
            )
        }.toList()
        sendConversationMessages(conversations)
    }

    private suspend fun handleSnapshotConversation(userIds: List<String>, groupIds: List<String>) {
        if (userIds.isEmpty() && groupIds.isEmpty()) return

        // For ids that are still members, the rows that userDao.getIdsByIdList returns are
        // deleted.
        val userUids = AppDatabaseManager.getInstance()
            .appDatabase?.userDao
            ?.getIdsByIdList(userIds.toList())
            ?: mutableListOf()
        AppDatabaseManager.getInstance().appDatabase?.userDao?.deleteAll(userUids)

        // Ids already returned by getIdsByIds are not fetched again. Example: groupIds [g1,g2]
        // with g1 found means only g2 goes to the snapshot API.
        val groupUids = AppDatabaseManager.getInstance()
            .appDatabase?.userDao?.getIdsByIds(groupIds.toList())
            ?: mutableListOf()

        val assignUids = groupIds.subtract(groupUids.toSet())
        if (assignUids.isEmpty()) return

        val result = GetSnapshotListApi.getSnapshotList(
            GetSnapshotListRequest(assignUids.toMutableList())
        )

        // A failed snapshot call is ignored, and the missing snapshots stay absent.
        if (result is Result2.Success) {
            val entities = result.value
                ?.items
                ?.map { it.toSnapGroupConversationEntity() }
                ?.toList()
                ?: mutableListOf()
            AppDatabaseManager.getInstance().appDatabase?.userDao
                ?.insertSnapshots(entities)
        }
    }
    // 发送会话消息
    private fun sendConversationMessages(entities: List<Conversation>?) {
        if (entities.isNullOrEmpty()) return
        // A null imClient means no IM update is sent, although downloadAvatarAndUpdateSdk is still
        // given the client.
        val imClient = IMManager.instance.imClient
        val setConversations = mutableListOf<ConversationInfo>()
        val setConversationNames = mutableListOf<ConversationNameInfo>()
        entities.forEach {
            // JSON 解析失败时按 null 处理
            val info = it.avatar?.let { json ->
                try {
                    try {
                        Gson().fromJson(json, MediaInfo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }
            var url = MediaUrlBuilder.instance.buildSignedUrl(info?.text, info?.fileType)
            // If the resolved url fails FileUtils.isFileExists, GroupCache is handed the parsed media info and the
            // url is cleared. The conversation then only gets a name update.
            if (!FileUtils.isFileExists(url)) {
                ConversationManager.downloadAvatarAndUpdateSdk(info, it.chatId ?: "", imClient)
                url = ""
            }
            // Only entries whose url passes the file check get a full display update; the rest get
            // a name-only update.
            if (FileUtils.isFileExists(url)) {
                val ret = ConversationInfo.ConversationDisplay(AvatarInfo(url), it.name ?: "")
                setConversations.add(ConversationInfo(it.chatId ?: "", ret))
            } else {
                setConversationNames.add(ConversationNameInfo(it.chatId ?: "", it.name ?: ""))
            }
        }
        // Both kinds of update are sent as one batch call each, rather than one call per
        // conversation.
        if (setConversations.isNotEmpty()) {
            imClient?.updateConversationInfos(setConversations)
        }
        if (setConversationNames.isNotEmpty()) {
            imClient?.updateConversationNames(setConversationNames)
        }
    }

    suspend fun refreshSingleList(ids: List<String>?,isAccessMe:Boolean,isBroadcast:Boolean): Result2<Any> {
        // Only ids passing ChatTarget.isValid are kept, and one fixed extracted id is excluded.
        // The rest are reduced to their extracted ids, and the set drops duplicates, so two
        // entries with the same extracted id are refreshed once.
        val rets = ids
            ?.filter {
                val id = ChatTarget.extractId(it)
                ChatTarget.isValid(it) && id != "33b1hvbe9lxf"
            }
            ?.map { ChatTarget.extractId(it) }
            ?.toMutableSet()
        if (rets.isNullOrEmpty()) {
            return Result2.Success(Any())
        }
        return coroutineScope {
            val deferredResult = async{
                // This passes false as the second argument and isAccessMe as the third. Any
                // failure is returned as a generic network error.
                UserManager.instance.refreshUserBasicAndExtInfo(rets.toList(),false,isAccessMe)
            }
            val result = deferredResult.await()
            if (result !is Result2.Success) {
                return@coroutineScope Result2.Failure(ApiException.networkError())
            }
            Result2.Success(Any())
        }
    }
}
