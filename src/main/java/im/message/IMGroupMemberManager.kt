/*
 * Keeps a local table of group members in step with user records, the server's member lists and
 * the UI. Every method reaches the database through DatabaseProvider.get(imContext), so the
 * context picks which store is read or written. A member row is keyed by ChatKeyBuilder from a
 * chat id and a uid. Reads join member rows with user records from IMUserManager and convert them
 * through ConversationMessageMapper. Writes are followed by a GroupUsersEvent, a UserActionEvent
 * or an imDelegate callback. The lazily built singleton is the only state held here.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import app.conversation.GroupMemberEntity
import app.common.runOnGlobalIO
import app.conversation.UserEntity
import app.group2.GroupMemberInfo
import app.group2.UserInfo
import app.im.api.GetChatsMemberIds
import app.im.api.UserListInfoFetcher
import app.im.dao.UserDbManager
import app.media.MediaInfo
import app.network.ApiException
import app.result.Result2
import cache.ChatSetReader
import chat.model.ConversationUserInfo
import chat.model.ShowUserInfo
import chat2.GroupUsersEvent
import chat2.UserActionEvent
import com.blankj.utilcode.util.FileUtils
import com.im.sdk.api.GetChatsMemberIdsRequest
import com.im.sdk.api.GetChatsMemberIdsResponse
import com.im.sdk.api.GetUserListInfoResponse
import coroutine.task.DataBaseManager
import database.DatabaseProvider
import im.command.helper.ConversationMessageMapper
import im.ids.ChatKeyBuilder
import im.ids.MessageIdNormalizer
import im.ids.UserIdNormalizer
import urlsign.MediaUrlBuilder

/**
 * 群成员管理类
 */
class IMGroupMemberManager private constructor() {

    /**
     * The constructor is private, so getInstance is the only way to get an object, and every
     * method below is called on that shared instance.
     */
    companion object {

        //单例
        @Volatile
        private var instance: IMGroupMemberManager? = null

        /**
         * 获取实例
         */
        fun getInstance(): IMGroupMemberManager {
            // Double-checked locking. The field is volatile, so the unlocked first read sees a
            // fully built instance.
            if (instance == null) {
                synchronized(this) {
                    // Checked again under the lock so that two threads that both passed the first
                    // check still build only one instance.
                    if (instance == null) {
                        instance = IMGroupMemberManager()
                    }
                }
            }
            // Nothing shown here sets instance back to null, so once it is assigned this !! cannot
            // throw.
            return instance!!
        }

    }

    /**
     * 根据群ID和用户ID列表删除对应的群成员记录
     * 
     * @param chatId 群ID
     * @param uidList 要删除的用户ID列表
     */
    suspend fun deleteGroupMembers(chatId: String, uidList: List<String>,imContext: ImContext) {
        // 使用DataBaseManager分批次删除群成员
        DataBaseManager.splitArray1(uidList) {
            // Every batch is deleted before the remaining members are read below, so the published
            // uid list reflects all deletions. A null uid becomes "", and a null query result is
            // published as null.
            DatabaseProvider.get(imContext).groupMemberDao().deleteGroupMembersByUids(chatId,it)
        }
        
        // 获取删除后剩余的群成员列表
        val groupMembers = DatabaseProvider.get(imContext).groupMemberDao().queryGroupAllMembersByGroupId(chatId)
        
        // 提取所有群成员的uid
        val remainingUids = groupMembers?.map { it.uid ?: "" }
        
        // 创建群成员变更事件
        GroupUsersEvent.publish(chatId, remainingUids)
    }

    /**
     * 根据群组ID和用户ID获取群成员信息
     * 
     * @param chatId 群组ID
     * @param uid 用户ID
     * @return GroupMemberInfo 群成员信息对象
     */
    suspend fun getGroupMemberInfo(chatId: String, uid: String,imContext: ImContext): GroupMemberInfo {

        //查询本地群成员表
        val groupMemberInfoEntity =
            DatabaseProvider.get(imContext).groupMemberDao().queryGroupMemberInfoByGroupIdAndUid(chatId, uid)

        //根据uid拿到用户信息
        val userInfo = IMUserManager.getUserInfo(uid,imContext)

        //将用户信息转换成群成员类
        val groupUserInfo = ConversationMessageMapper.Companion.getInstance().toUploadMessage(groupMemberInfoEntity, userInfo)

        // The member row and the user record are fetched separately, and the mapper merges them
        // into one GroupMemberInfo.
        return groupUserInfo

    }

    /**
     * Does the same two lookups as getGroupMemberInfo, but merges them through updateMessage into
     * a UserInfo.
     */
    suspend fun getGroupMemberInfoConvertToUserInfo(
        chatId: String,
        uid: String,
        imContext: ImContext,
    ): UserInfo {
        val groupMemberInfoEntity =
            DatabaseProvider.get(imContext).groupMemberDao().queryGroupMemberInfoByGroupIdAndUid(chatId, uid)
        val userInfo = IMUserManager.getUserInfo(uid, imContext)

        return ConversationMessageMapper.Companion.getInstance().updateMessage(groupMemberInfoEntity, userInfo)
    }

    suspend fun getGroupMemberMap(chatIds: List<String>?,imContext: ImContext): Map<String, List<GroupMemberInfo>> {
        // A null or empty list returns an empty map without touching the database.
        if (chatIds.isNullOrEmpty()) return mutableMapOf()

        // 查询群成员信息
        val groupMemberInfos =
            DatabaseProvider.get(imContext).groupMemberDao().queryGroupMembers(chatIds)

        if (groupMemberInfos.isNullOrEmpty()) return mutableMapOf()

        // 1. 先按群聊ID对成员列表分组
        val groupMemberIdMap = groupMemberInfos.groupBy { it.groupId ?: "" }

        // 2. 收集所有成员的用户ID
        val allMemberUids = groupMemberInfos.map { it.uid ?: "" }.toSet()

        // 3. 批量获取所有成员的用户详细信息
        val allMemberUserInfo = IMUserManager.getLocalUserMap(allMemberUids.toList(),imContext)

        // Each user record is fetched once even if the uid sits in several groups. For example,
        // rows (g1,u1), (g1,u2), (g2,u1) give g1 two entries and g2 one. A member with no local
        // user gets null user info, and rows with a null groupId are grouped under "".
        return groupMemberIdMap.mapValues { (_, member) ->
            member.map { ConversationMessageMapper.Companion.getInstance().toReceiveMessage(it, allMemberUserInfo[it.uid ?: ""]) }
        }
    }

    suspend fun getGroupMembersInfoConvertToUserInfo(
        groupId: String,
        memberUids: Set<String>,
        imContext: ImContext,
    ): List<UserInfo> {
        val memberUidList = memberUids.toList()
        // splitArray queries the uid list in batches and joins the results. A batch that returns
        // null contributes nothing instead of failing.
        val groupMemberInfoEntities = DataBaseManager.splitArray(memberUidList) {
            DatabaseProvider.get(imContext).groupMemberDao().queryGroupMemberInfoByGroupIdAndUids(groupId, it.toSet()) ?: arrayListOf()
        }.associateBy { it.uid }
        val userInfos = IMUserManager.getUserinfoList(memberUidList, imContext)

        // The order and size of the result follow the user list, not the member rows. A uid with a
        // row but no user record is dropped, and a user with no row is mapped with null.
        return userInfos.map { userInfo ->
            ConversationMessageMapper.Companion.getInstance().updateMessage(groupMemberInfoEntities[userInfo.uid], userInfo)
        }
    }


    /**
     * 根据群组ID和成员用户ID集合获取群成员列表
     * 
     * @param groupId 群组ID
     * @param memberUids 需要查询的成员用户ID集合
     * @return List<GroupMemberInfo>? 群成员信息列表，参数无效则返回null
     */
    suspend fun getGroupMembersInfos(groupId: String, memberUids: Set<String>?,imContext: ImContext): List<GroupMemberInfo>? {
        // 参数校验：成员ID集合为空时直接返回null
        if (memberUids.isNullOrEmpty()) return null
        
        // 将Set转换为List便于分批处理
        val memberUidList = memberUids.toList()
        
        // 分批查询本地群成员信息，避免单次查询数据量过大
        val groupMembersInfo = DataBaseManager.splitArray(memberUidList) {
            // A null batch becomes empty. The result below is built from userMapLocal, which is
            // read before refreshUserList runs, so it holds the local data from before the
            // refresh. Uids with no local user record are left out, and users with no member row
            // are mapped with null.
            DatabaseProvider.get(imContext).groupMemberDao().queryGroupMemberInfoByGroupIdAndUids(groupId, it.toSet()) ?: arrayListOf()
        }.associateBy { it.uid }
        
        // 批量获取本地用户信息Map (uid -> UserInfo)
        val userMapLocal = IMUserManager.getLocalUserMap(memberUidList,imContext)
        
        // 刷新用户信息，确保数据及时性
        IMUserManager.refreshUserList(memberUids.toList(),imContext)
        
        // 将群成员基本信息与用户详细信息进行组装
        // 返回结果包含完整的群成员信息（群昵称、群角色、用户基本信息等）
        return userMapLocal.values.map { userInfo ->
            ConversationMessageMapper.Companion.getInstance().toUploadMessage(groupMembersInfo[userInfo.uid], userInfo)
        }
    }

    /**
     * 插入或更新群成员信息
     * 根据conversationUserInfoList中的数据，检查本地群成员表中是否已存在，
     * 如果存在则更新，不存在则插入新的群成员信息
     * 
     * @param conversationUserInfoList 会话用户信息列表
     */
    suspend fun insertOrUpdateGroupMember(conversationUserInfoList: List<ConversationUserInfo>,imContext: ImContext) {
        // 获取当前AppSet的ID
        val appSetId = ChatSetReader.getAccessKey(imContext)

        // 从会话用户信息中提取所有用户的ID（标准化处理），
        // 同时构造群成员的主键PID列表
        val uidList = arrayListOf<String>()
        // The first pass builds the keys used for the existence lookup and collects normalized
        // uids for the event. The loop below must normalize both ids the same way, or rows that
        // already exist would be treated as new.
        val groupMemberPid = conversationUserInfoList.map {
            val messageChatId = MessageIdNormalizer.normalizeMessageId(it.chatId, appSetId)
            val uid =  UserIdNormalizer.normalizeUserId(it.auid, appSetId)
            uidList.add(uid)
            ChatKeyBuilder.INSTANCE.buildChatKey(messageChatId, uid)
        }

        // 使用DataBaseManager分批次查询本地已存在的群成员主键，避免单次查询数据量过大
        val existGroupMemberPid = DataBaseManager.splitArray(groupMemberPid) {
            // Returns only the keys that are already stored; the contains check below uses this.
            DatabaseProvider.get(imContext).groupMemberDao().queryExistGroupMemberList(it) ?: arrayListOf()
        }

        // 创建待更新和待插入的群成员实体列表
        val updatePersons: ArrayList<GroupMemberEntity> = ArrayList()
        val addPersons: ArrayList<GroupMemberEntity> = ArrayList()

        // 遍历会话用户信息，区分需要更新的和需要新增的群成员
        conversationUserInfoList.forEach { conversationUserInfo ->

            val messageChatId = MessageIdNormalizer.normalizeMessageId(conversationUserInfo.chatId, appSetId)
            // Uses the same access-key normalization as the first pass, so the key rebuilt here
            // matches one in existGroupMemberPid.
            val messageUid = UserIdNormalizer.normalizeUserId(conversationUserInfo.auid, appSetId)

            // 构造群成员的主键
            val groupMemberPid = ChatKeyBuilder.INSTANCE.buildChatKey(messageChatId, messageUid)

            // 创建群成员实体对象
            val groupMemberEntity = GroupMemberEntity(groupMemberPid, messageChatId, messageUid, null, null)
            // Only the alias is filled from the input. The last two constructor arguments are left
            // null.
            groupMemberEntity.alias = conversationUserInfo.nickname

            // 根据是否已存在决定是更新还是新增
            if (existGroupMemberPid.contains(groupMemberPid)) updatePersons.add(groupMemberEntity)
            else addPersons.add(groupMemberEntity)
        }

        // 批量更新和插入群成员信息到本地数据库
        DatabaseProvider.get(imContext).groupMemberDao().updateGroupMember(updatePersons)
        // Updates run before inserts. A pair that appears twice in the input and is not yet stored
        // goes into addPersons twice.
        DatabaseProvider.get(imContext).groupMemberDao().insertGroupMembers(addPersons)

        // The event carries the normalized uids in input order, duplicates included.
        imContext.eventBus.post(UserActionEvent.create(uidList))

    }

    /**
     * 根据PID列表刷新群成员信息
     * 
     * 该函数根据给定的PID列表(每个PID包含chatId和uid信息)，
     * 检查本地数据库中对应的用户信息和群成员信息，
     * 本地缺少的用户信息从服务器获取并保存到本地数据库中，
     * 需要展示信息的用户通过代理回调通知。
     * 
     * @param pidWithRsList PID列表，格式为(chatId, uid)对
     * @param imContext 应用程序上下文
     * @param imDelegate SDK代理对象，用于回调用户显示信息的变化通知
     */
    suspend fun refreshGroupMemberInfos(pidWithRsList: MutableList<Pair<String, String>>,imContext: ImContext,imDelegate: ImDelegate?) {
        // 提取所有pid中的uid部分
        val uidList = pidWithRsList.map { it.second }

        //从本地获取到用户信息,如果用户信息本地没有就删除pidWithRsList对应的元素
        val listLocal = UserDbManager.getInstance().getUserList(uidList,imContext) ?: arrayListOf()
        // Local users are keyed by uid, so these keys are the uids that already have a local user
        // record.
        val pidWithRsMapLocal = listLocal.associateBy { it.uid }
        val localUids = pidWithRsMapLocal.keys
        // A list minus a set keeps order and duplicates. For example, uidList [a,b,b] with local
        // {a} gives [b,b].
        val uidsNotLocal = uidList - localUids.toHashSet()
        if (uidsNotLocal.isNotEmpty()) {
            // This changes the caller's list. Pairs whose user is not stored locally are removed,
            // so the key building below covers only local users.
            pidWithRsList.removeIf { uidsNotLocal.contains(it.second) }
            // 从服务器获取本地缺失的用户信息
            val localNetResult = UserListInfoFetcher.getUserListInfo(uidsNotLocal,imContext)
            // A failed fetch is skipped with no report, and the local processing below still runs.
            if(localNetResult is Result2.Success){
                val userListResponse = localNetResult.value as GetUserListInfoResponse?
                val userList = userListResponse?.items ?: arrayListOf()
                val showUids = arrayListOf<String>()
                // Each new UserEntity gets only aUid and uid from the server item.
                val userInfoList = userList.map {
                    val userData = UserEntity()
                    showUids.add(it.auid ?: "")
                    userData.aUid = it.auid ?: ""
                    userData.uid = it.uid ?: ""
                    userData
                }
                try {
                    DatabaseProvider.get(imContext).userDao().insertUserList(userInfoList)
                    // Only entities whose server uid is in uidsNotLocal are reported, and each is
                    // reported with its aUid.
                    val showUserInfoList =
                        userInfoList.filter { uidsNotLocal.contains(it.uid) }.map {userEntity ->
                            val showUserInfo = ShowUserInfo()
                            showUserInfo.uid = userEntity.aUid ?: ""
                            showUserInfo
                        }
                    // The callback sits after the insert in the same try, so if the insert throws,
                    // nothing is reported for these users.
                    imDelegate?.onShowUserInfoList(showUserInfoList)
                }catch (e:Exception){
                    // The error is only printed, and the method goes on with the local data.
                    e.printStackTrace()
                }

            }
        }

        // 如果本地用户列表为空，直接返回，不需要继续处理
        if(pidWithRsMapLocal.isEmpty()) return

        // The access key is used here only to normalize chat ids.
        val appSetId = ChatSetReader.getAccessKey(imContext)

        //本地数据库的头像数据为空的uid
        val uidsNotAvatar = linkedSetOf<String>()


        // 构建pid与原始信息的映射关系，便于后续处理
        val pidFormatMap = HashMap<String, String> ()
        // pidFormatMap maps a built key back to the raw chat id, and pidFormatUidMap maps it back
        // to the raw uid. If two pairs build the same key, the later pair wins.
        val pidFormatUidMap = HashMap<String, String> ()

        // 遍历PID列表，构建完整的PID并建立映射关系
        val pidList = pidWithRsList.map {
            // 标准化聊天ID以确保一致性
            val chatId = MessageIdNormalizer.normalizeMessageId(it.first, appSetId)

            // The uid is used as given, not normalized. Keys match stored rows only when callers
            // pass uids in their stored form.
            val uid = it.second

            // 构建格式化后的PID
            val pid = ChatKeyBuilder.INSTANCE.buildChatKey(chatId, uid)

            // 建立PID与原始聊天ID和用户ID的映射关系
            pidFormatMap[pid] = it.first
            pidFormatUidMap[pid] = it.second

            pid
        }


        // 本地名称为空的uid
        val uidsNotDisplayName = linkedSetOf<String>()
        // 本地展示名称为空的uid
        val uidsNotDisplayNameAll = linkedSetOf<String>()

        //处理本地用户信息
        listLocal.forEach {
            //判断头像是否为空
            if (it.avatar.isNullOrBlank()){
                // Avatar checks record aUid, while the name checks below record uid.
                uidsNotAvatar.add(it.aUid ?: "")
            }else{
                // 解析头像信息，头像地址无效时记录uid
                val mediaInfo = it.avatar?.let { avatarJson ->
                    try {
                        // The inner catch logs parse exceptions. The outer catch silences any
                        // other Throwable. Both cases yield null.
                        try {
                            com.google.gson.Gson().fromJson(avatarJson, MediaInfo::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } catch (e: Throwable) {
                        null
                    }
                }
                // When parsing failed, null text and file type are passed to the builder.
                val avatar = MediaUrlBuilder.instance.buildSignedUrl(mediaInfo?.text, mediaInfo?.fileType)
                // When the resolved avatar url fails either FileUtils check, the user is treated the
                // same as one with no avatar.
                if(!FileUtils.isFileExists(avatar) || FileUtils.getLength(avatar) <= 0){
                    uidsNotAvatar.add(it.aUid ?: "")
                }
            }

            //完整数据判断
            if (it.name.isNullOrBlank()){
                // Users with a blank name are excluded from the refresh in both filters below.
                uidsNotDisplayName.add(it.uid ?: "")
            }

            // A blank displayName excludes the user from the final list.
            if (it.displayName.isNullOrBlank()){
                uidsNotDisplayNameAll.add(it.uid ?: "")
            }
        }

        // 从数据库中批量查询已存在的群成员实体列表
        val groupMemberEntityLocalList =
            DatabaseProvider.get(imContext).groupMemberDao().queryGroupMembersByPids(pidList) ?: arrayListOf()

        // 提取已存在的群成员的PID列表
        val groupMemberPidLocalList = groupMemberEntityLocalList.map { it.id }

        // 计算出本地数据库中缺失的群成员PID列表
        val groupMemberPidAdd = pidList - groupMemberPidLocalList.toHashSet()

        // 过滤掉缺失的群成员中名称为空的信息
        val groupMemberPidAddFilter = groupMemberPidAdd.filter {
            // A missing member row is refreshed only when its user has a name.
            !uidsNotDisplayName.contains(pidFormatUidMap[it] )
        }

        // 合并实际需要刷新的群成员PID集合
        val realRefreshSet = groupMemberPidAddFilter.toMutableList()

        // A stored row with a blank alias is also refreshed, unless its user's name is blank.
        // Because groupMemberPidAdd excludes stored keys, the two sources do not overlap.
        groupMemberEntityLocalList.forEach {
            if (it.alias.isNullOrBlank() && !uidsNotDisplayName.contains(it.uid)){
                realRefreshSet.add(it.id)
            }
        }

        // 过滤掉展示名称为空的群成员
        val realRefreshSetFilter = realRefreshSet.filter {
            // Only users with both a name and a displayName survive. For example, a user with name
            // "Ann" and a blank displayName, and no member row, is kept at the name filter and
            // dropped here.
            !uidsNotDisplayNameAll.contains(pidFormatUidMap[it])
        }

        // 构建需要展示信息的群成员列表
        val showUserInfoList = realRefreshSetFilter.map {
            val showUserInfo = ShowUserInfo()
            val uid = pidFormatUidMap[it] ?: ""
            // The reported uid is the local user's aUid, and chatId is the raw chat id from the
            // input pair.
            showUserInfo.uid = pidWithRsMapLocal[uid]?.aUid ?: ""
            showUserInfo.chatId = pidFormatMap[it] ?: ""
            showUserInfo
        }

        // 头像地址为空的用户统一处理列表
        val alreadyAddUserList = uidsNotAvatar.map {
            // Every local user whose avatar is missing, unreadable or not an existing non-empty
            // file is reported with an empty chat id.
            val alreadyAddUser = ShowUserInfo()
            alreadyAddUser.uid = it
            alreadyAddUser.chatId = ""
            alreadyAddUser
        }

        // 如果有需要展示的用户列表，则通过代理回调通知
        if (showUserInfoList.isNotEmpty() && imDelegate != null){
            // Member refreshes and avatar refreshes go out as separate callbacks. Either one is
            // sent alone when the other list is empty.
            imDelegate.onShowUserInfoList(showUserInfoList)
        }

        if (alreadyAddUserList.isNotEmpty() && imDelegate != null){
            imDelegate.onShowUserInfoList(alreadyAddUserList)
        }

    }



    /**
     * 根据群组ID或群组ID列表刷新群成员信息
     * 从服务器获取指定群组的所有成员ID列表，并将这些成员信息保存到本地数据库中
     * 
     * @param ids 要操作的群组ID列表
     * @param imContext 应用程序上下文
     * @return Result2<Any> 操作结果，成功或失败
     */
    suspend fun refreshGroupMembers(
        ids: List<String>,
        imContext: ImContext,
    ): Result2<Any> {
        // 参数校验：空列表直接返回成功
        if (ids.isEmpty()) return Result2.Success(Any())

        // An empty ids list returned success before any network call. Inside this try, any
        // exception is printed and ends in the Failure below.
        try {
            // 请求服务器获取指定群组的所有成员ID列表
            val response = GetChatsMemberIds.getChatsMemberIds(GetChatsMemberIdsRequest(ids),imContext)

            // 响应失败处理
            if (response !is Result2.Success) return Result2.Failure(ApiException.create())

            // 解析响应数据
            val getChatsMemberIdsResponse = response.value as GetChatsMemberIdsResponse?
            val itemList = getChatsMemberIdsResponse?.items ?: arrayListOf()

            // 构造完整的群成员ID列表
            val groupMemberPidBackendList = arrayListOf<String>()
            // Server chat ids are used without normalization, and an item with a null id builds
            // keys with "".
            itemList.forEach { item ->
                val chatId = item?.id ?: ""
                item?.uids?.forEach { memberId ->
                    // 使用群组ID和成员ID构造唯一标识符
                    val chatPid = ChatKeyBuilder.INSTANCE.buildChatKey(chatId, memberId)
                    groupMemberPidBackendList.add(chatPid)
                }
            }

            // 第一步：清理本地数据库中多余的成员信息
            // 从本地数据库查询当前群组的所有成员ID
            val groupMemberPidLocalList =DataBaseManager.splitArray(ids) {
                // Loads the stored member keys for every requested group, batch by batch.
                DatabaseProvider.get(imContext).groupMemberDao().queryGroupAllMemberIdByGroupIds(it) ?: arrayListOf()
            }

            // 如果本地数据库中存在该群组的信息
            if (groupMemberPidLocalList.isNullOrEmpty().not()) {
                // 计算本地数据库中多余的成员ID（存在于本地但不在服务器返回列表中）
                val groupMemberPidDeleteList = (groupMemberPidLocalList subtract groupMemberPidBackendList.toHashSet()).toList()
                // Stored keys that the server did not return are deleted. For example, stored
                // (g1,a) and (g1,b) against server (g1,a) and (g1,c) deletes (g1,b), and (g1,c) is
                // inserted below. A requested group missing from the response loses all its stored
                // rows.
                if (groupMemberPidDeleteList.isNullOrEmpty().not()) {
                    // 使用DataBaseManager分批次删除本地数据库中多余的成员信息
                    DataBaseManager.splitArray1(groupMemberPidDeleteList) {
                        DatabaseProvider.get(imContext).groupMemberDao().deleteGroupMembersByIds(it)
                    }
                }
            }

            // 第二步：将群成员信息保存到本地数据库
            // 初始化群成员实体列表
            val groupMemberEntityList = arrayListOf<GroupMemberEntity>()

            // 初始化用户ID集合（用于后续刷新用户信息）
            val uids = linkedSetOf<String>()

            // 遍历服务器返回的数据，构造群成员实体对象
            itemList.forEach { itemResponse ->
                val rsIds = itemResponse?.uids ?:  arrayListOf()

                // 收集用户ID，用于后续刷新用户信息
                uids.addAll(rsIds.filterNotNull())

                // 获取群组ID
                val chatId = itemResponse?.id ?: ""

                // 为每个成员创建群成员实体对象
                rsIds.forEach {
                    // Entities are built for every returned member, including ones already stored.
                    // What happens to an existing key is decided by insertGroupMembers.
                    val groupMemberPid = ChatKeyBuilder.INSTANCE.buildChatKey(chatId, it)
                    groupMemberEntityList.add(GroupMemberEntity(groupMemberPid, chatId, it, null, null))
                }

            }

            // 在协程作用域中刷新用户信息（确保用户信息的及时性）
            runOnGlobalIO {
                // The linked set has already removed duplicate uids, so each user is passed once,
                // in first-seen order.
                IMUserManager.refreshUserList(uids.toList(),imContext)
            }

            // 将群成员实体列表保存到本地数据库
            DatabaseProvider.get(imContext).groupMemberDao().insertGroupMembers(groupMemberEntityList)

            // Success is returned only after both the deletion and the insert have finished.
            return Result2.Success(Any())

        }catch (e: Exception){
            e.printStackTrace()
        }

        // Reached only after a caught exception. A server failure has already returned its own
        // Failure earlier.
        return Result2.Failure(ApiException.create())
    }

}
