/*
 * Keeps the local group member table in step with the server and exposes joined member and user
 * data to callers. The refresh methods fetch member ids from the server and prune local rows the
 * server no longer lists. They then fetch member details, hand aliases to the IM client on a
 * runOnGlobalIO task, save the rows, refresh user info and post an EventPublisher event carrying
 * the group ids. The read methods load member rows through the bucket DAO, often in chunks via
 * queryInChunks, and merge them with UserManager profiles through BookMergeMapper. Each database
 * step is skipped when getAppDatabase() returns null.
 */
package com.im.bbchat.manager

import chat.ChatTarget
import com.im.bbchat.api.GetGroupMemberIdsResponse
import com.im.bbchat.api.GetGroupMemberInfoByIdsResponse
import com.im.bbchat.api.GetGroupMemberInfoByUIdsItemRequest
import com.im.bbchat.api.GetGroupMemberInfoByUIdsResponse
import com.im.bbchat.api.GetGroupMemberInfoListResponse
import com.im.bbchat.api.GetGroupsMemberIdsRequest
import com.im.bbchat.api.GetGroupsMemberIdsResponse
import com.im.common.db.event.EventCenter
import com.im.bbchat.event.EventPublisher
import app.common.runOnGlobalIO
import app.contact.ChatInfo
import app.contact.GroupMemberInfo
import app.contact.GroupMemberNoAuthVo
import app.contact.UserProfile
import converter.book.BookMapper
import converter.book.BookMergeMapper
import app.database.AppDatabaseManager
import app.entity.GroupMemberEntity
import app.entity.Conversation
import app.entity.UserEntity
import app.event.listener.MessageEventListener
import chat.model.ConversationUserInfo
import app.network.ApiException
import app.api.GetGroupMemberIdsApi
import app.api.GroupMemberInfoByIdsApi
import app.api.GroupMemberInfoByUIdsApi
import app.api.GetGroupMemberInfoListApi
import app.api.GroupMemberIdsApi
import app.result.Result2

/**
 * Process-wide singleton: the constructor is private, so callers go through getInstance() and
 * share one manager and its database access.
 */
class GroupMemberManager private constructor() {

    companion object {
        private var INSTANCE: GroupMemberManager? = null

        fun getInstance(): GroupMemberManager {
            // The second null check inside synchronized(this) stops a caller that waited on the
            // lock from building a second instance after another caller already set INSTANCE.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: GroupMemberManager().also { INSTANCE = it }
            }
        }
    }

    suspend fun refreshGroupMemberPlaceholder(ids: List<String>, notify: Boolean): Result2<Any> {
        return Result2.Success(Any())
    }

    /**
     * Null ids and name become empty strings for the IM client, while the DAO's replace gets the
     * raw nullable values. The IM client is updated before the database, and each step is skipped
     * if its client or database is null.
     */
    fun updateMemberName(groupId: String?, uid: String?, name: String?) {
        val conversationUserInfoArrayList: MutableList<ConversationUserInfo> = ArrayList()
        conversationUserInfoArrayList.add(ConversationUserInfo(uid ?: "", groupId ?: "", name ?: ""))
        IMManager.getInstance().imClient?.updateConversationUserInfo(conversationUserInfoArrayList)
        AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.replace(groupId, uid, name)
    }

    /**
     * The returned EventCenter is created for owner, with an EventPublisher as its filter event
     * and listener as that publisher's callback.
     */
    fun subscribeMemberEvents(owner: androidx.lifecycle.LifecycleOwner?, listener: MessageEventListener): EventCenter<EventPublisher> {
        return EventCenter.companion.create<EventPublisher>(owner).setFilterEvent(EventPublisher().setCallback(listener))
    }

    fun saveMemberUids(groupId: String?, list: List<String>, notify: Boolean = true) {
        // Every id in list is stored with the same current time in milliseconds.
        AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.appendAll(groupId, list, System.currentTimeMillis())
        if (notify) {
            // The event carries "" when groupId is null.
            EventPublisher.post(listOf(groupId ?: ""))
        }
    }

    /**
     * With notify false the row change is made but no EventPublisher event is posted.
     */
    fun removeMember(groupId: String?, uid: String?, notify: Boolean = true) {
        AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.bindUser(groupId, uid)
        if (notify) {
            EventPublisher.post(listOf(groupId ?: ""))
        }
    }

    fun setGroupMemberIds(groupId: String?, memberIds: List<String?>?) {
        // A null list or null entries are dropped first, and the remaining ids are written through
        // addTags one chunk at a time.
        AppDatabaseManager.getInstance().forEachChunk(memberIds?.filterNotNull() ?: emptyList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.addTags(groupId, batch)
        }
        // The event is posted even when memberIds was null or empty.
        EventPublisher.post(listOf(groupId ?: ""))
    }

    /**
     * Returns null when the database or DAO is unavailable. Rows whose uid is null are looked up
     * under "".
     */
    fun getGroupMemberInfos(groupId: String): List<GroupMemberInfo>? {
        val records = AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.loadAll(groupId)
        val uidSet = records?.map { it.uid ?: "" }?.toSet()
        // All users are fetched in one call, so each row's lookup below is a map read and not a
        // query per member.
        val userMap = UserManager.getInstance().getUserMapByUids(uidSet?.toList())

        // Each row is merged with its user, or with null when the user map lacks it. The result is
        // sorted ascending by roleType, then adminTime, selfFlag, createTime and userName.
        // Kotlin's compareBy puts null keys first. For example, a row with roleType 1 comes before
        // one with roleType 3 whatever their names.
        return records?.map { record ->
            BookMergeMapper.factory.getInstance().buildMergedInfo(record, userMap?.get(record.uid))
        }?.sortedWith(
            compareBy<GroupMemberInfo>({ it.roleType }, { it.adminTime }, { it.selfFlag }, { it.createTime }, { it.userName })
        )?.toList()
    }

    fun getGroupMemberIds(groupId: String?): List<String> {
        // An unavailable database yields an empty list, so callers cannot tell it from a group
        // with no local members.
        return AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.listKeys(groupId) ?: ArrayList()
    }

    fun getGroupMemberInfo(groupId: String, userId: String): GroupMemberInfo? {
        val bucketRecord = AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.findOne(groupId, userId)
        val userInfo = UserManager.getInstance().getUserByUid(userId)
        // Merges even when either lookup returned null, so what comes back for a missing row
        // depends on buildMergedInfo.
        return BookMergeMapper.factory.getInstance().buildMergedInfo(bucketRecord, userInfo)
    }

    /**
     * Returns how many member ids the server lists, and also prunes local rows, saves the fetched
     * member details and pushes aliases to the IM client as side effects.
     */
    suspend fun getGroupMembersCountByJoin(groupId: String?): Int {
        val bucketIdsResult = GetGroupMemberIdsApi.getGroupMemberIds(groupId)

        var bucketMemberIds: List<String> = ArrayList()
        if (bucketIdsResult is Result2.Success) {
            val data = bucketIdsResult.value as GetGroupMemberIdsResponse?
            bucketMemberIds = data?.items ?: ArrayList()
        } else {
            // Failure of the id request returns 0, the same value an empty group gives.
            return 0
        }

        // Drop local members that the server no longer lists
        val localIds = AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.listKeys(groupId)
        // With no local rows there is nothing to compare, so pruning is skipped.
        if (localIds != null && localIds.isNotEmpty()) {
            // The ids kept locally but absent from the server list, e.g. local [a, b, c] and
            // server [b, c, d] give [a].
            val toDelete = localIds.subtract(bucketMemberIds).toList()
            if (toDelete.isNotEmpty()) {
                AppDatabaseManager.getInstance().forEachChunk(toDelete) { chunk ->
                    AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.addTags(groupId, chunk)
                }
            }
        }

        // Details are requested for every id the server listed, not only the new ones.
        val infosResult = GetGroupMemberInfoListApi.getGroupMemberInfoList(groupId ?: "", bucketMemberIds.toList())
        val records: List<GroupMemberNoAuthVo>?

        if (infosResult is Result2.Success) {
            val data = infosResult.value as GetGroupMemberInfoListResponse?
            records = data?.items?.map { it.toMemberEntity().toNoAuthVo() }?.toList()
        } else {
            // If the details request fails, the count is still returned and the pruning above
            // stays in effect, but nothing is saved.
            return bucketMemberIds.size
        }

        // The IM client update is handed to runOnGlobalIO, while the save below runs in this call.
        runOnGlobalIO {
            if (!records.isNullOrEmpty()) {
                // A null uid becomes a single space, while a null group id or alias becomes "".
                val infos = records.map { ConversationUserInfo(it.uid ?: " ", it.groupId ?: "", it.alias ?: "") }.toList()
                if (infos.isNotEmpty()) {
                    IMManager.getInstance().imClient?.updateConversationUserInfo(infos)
                }
            }
        }

        // A null response or null items list skips the save.
        records?.let {
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.saveRecords(it)
        }

        return bucketMemberIds.size
    }

    suspend fun getGroupMembersInfoConvertToUserInfo(groupId: String?, userIds: Set<String>): List<UserProfile>? {
        // Member rows for the requested uids are read in chunks; toMap keeps the last row when two
        // share a uid.
        val memberEntities = AppDatabaseManager.getInstance().queryInChunks(userIds.toList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.findByKeys(groupId, batch.toSet()) ?: ArrayList<GroupMemberEntity>()
        }
        val memberMap = memberEntities.map { it.uid to it }.toMap()
        // The result follows this map's values: users missing from it are left out, and member
        // rows without a user are dropped.
        val userInfoMap = UserManager.getInstance().getUserMapSyncRemote(userIds)
        return userInfoMap?.values?.map {
            BookMergeMapper.factory.getInstance().mergeEntity(memberMap[it.uid], it)
        }?.toList()
    }

    /**
     * Same join as getGroupMembersInfoConvertToUserInfo, but users come from getUserMapByUidSet
     * and the method does not suspend.
     */
    fun getGroupMembersUserInfo(groupId: String, userIds: Set<String>): List<UserProfile>? {
        val memberEntities = AppDatabaseManager.getInstance().queryInChunks(userIds.toList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.findByKeys(groupId, batch.toSet()) ?: ArrayList<GroupMemberEntity>()
        }
        val memberMap = memberEntities.map { it.uid to it }.toMap()
        val userInfoMap = UserManager.getInstance().getUserMapByUidSet(userIds)
        return userInfoMap?.values?.map {
            BookMergeMapper.factory.getInstance().mergeEntity(memberMap[it.uid], it)
        }?.toList()
    }

    fun getGroupMemberInfosByIds(groupId: String?, userIds: Set<String>?): List<GroupMemberInfo>? {
        // A null or empty id set returns null rather than an empty list.
        if (userIds.isNullOrEmpty()) return null

        val memberEntities = AppDatabaseManager.getInstance().queryInChunks(userIds.toList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.findByKeys(groupId, batch.toSet()) ?: ArrayList<GroupMemberEntity>()
        }
        val memberMap = memberEntities.map { it.uid to it }.toMap()
        // The output has one entry per user returned here; ids with no user are dropped, and a
        // user without a member row is merged with null.
        val userInfoList = UserManager.getInstance().getUsersByUids(userIds.toList()) ?: ArrayList<UserProfile>()

        return userInfoList.map { userInfo ->
            val memberEntity = memberMap[userInfo.uid]
            BookMergeMapper.factory.getInstance().buildMergedInfo(memberEntity, userInfo)
        }.toList()
    }

    /**
     * Same join as getGroupMemberInfosByIds, but users are taken from getUserListByUids.
     */
    fun getGroupMemberInfoList(groupId: String?, userIds: Set<String>?): List<GroupMemberInfo>? {
        if (userIds.isNullOrEmpty()) return null

        val memberEntities = AppDatabaseManager.getInstance().queryInChunks(userIds.toList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.findByKeys(groupId, batch.toSet()) ?: ArrayList<GroupMemberEntity>()
        }
        val memberMap = memberEntities.map { it.uid to it }.toMap()

        val userInfoList = UserManager.getInstance().getUserListByUids(userIds.toList()) ?: ArrayList<UserProfile>()

        return userInfoList.map { userInfo ->
            val memberEntity = memberMap[userInfo.uid]
            BookMergeMapper.factory.getInstance().buildMergedInfo(memberEntity, userInfo)
        }.toList()
    }

    fun getGroupMemberEntities(groupId: String?, userIds: Set<String>?): List<GroupMemberEntity>? {
        // A null or empty id set returns null; otherwise the raw member rows are returned with no
        // user join.
        if (userIds.isNullOrEmpty()) return null
        return AppDatabaseManager.getInstance().queryInChunks(userIds.toList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.findByKeys(groupId, batch.toSet()) ?: ArrayList<GroupMemberEntity>()
        }
    }

    fun getAllGroupMemberInfos(): List<ChatInfo> {
        val userId = LoginManager.getUid()
        // Group ids come from loadPending for the logged-in uid; a null group id becomes "" and
        // the set drops duplicates.
        val groupIds = AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.loadPending(userId)?.map { it.groupId ?: "" }?.toSet()
        // Conversation rows are looked up by chat id, formed as GROUP_PREFIX followed by the group
        // id.
        val groupMap = ConversationManager.getConversationEntities(groupIds?.map { ChatTarget.GROUP_PREFIX + it }?.toSet())
        val allMembers = AppDatabaseManager.getInstance().queryInChunks(groupIds?.toList() ?: ArrayList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.loadByIds(batch) ?: ArrayList<GroupMemberEntity>()
        }
        // Member rows are grouped by plain group id, which is why each count below is looked up
        // with the target id parsed from the chat id.
        val membersByGroup = allMembers.groupBy { it.groupId }

        // Mapped group details are keyed by uid and then looked up by the row's chat id, so the
        // mapper must put the chat id in uid for names and avatars to resolve.
        val users = groupMap.map { BookMapper.getInstance().mapDetailEntity(it) }
        val userMap = users.associateBy { it.uid }

        return groupMap.map { group ->
            val info = userMap[group.chatId]
            // The count is null when a group has no local member rows.
            toChatInfo(group, info, membersByGroup[ChatTarget.parse(group.chatId).targetId]?.size)
        }.toList()
    }

    /** The groups of the logged-in user (as getAllGroupMemberInfos lists them) that userId is a member of too. */
    fun searchGroupMemberInfos(userId: String): List<ChatInfo> =
        getAllGroupMemberInfos().filter { isGroupMember(it.chatId ?: "", userId) }

    /**
     * Same build as getAllGroupMemberInfos, except the group ids come from lookupNames for the
     * logged-in uid and name.
     */
    fun getAllGroupMemberInfosByName(name: String?): List<ChatInfo> {
        val userId = LoginManager.getUid()
        // Unlike getAllGroupMemberInfos, the ids are used as returned, with no mapping of nulls to
        // "".
        val groupIds = AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.lookupNames(userId, name)?.toSet()
        val allMembers = AppDatabaseManager.getInstance().queryInChunks(groupIds?.toList() ?: ArrayList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.loadByIds(batch) ?: ArrayList<GroupMemberEntity>()
        }
        val membersByGroup = allMembers.groupBy { it.groupId }

        val groupMap = ConversationManager.getConversationEntities(groupIds?.map { ChatTarget.GROUP_PREFIX + it }?.toSet())
        val users = groupMap.map { BookMapper.getInstance().mapDetailEntity(it) }
        val userMap = users.associateBy { it.uid }

        return groupMap.map { group ->
            val info = userMap[group.chatId]
            toChatInfo(group, info, membersByGroup[ChatTarget.parse(group.chatId).targetId]?.size)
        }.toList()
    }

    /** A group row (kept under its chat id) as a chat list entry under its group id: the group's name goes in remark, as the group lists show it. */
    private fun toChatInfo(group: Conversation, info: UserProfile?, memberCount: Int?): ChatInfo {
        // A null timeStamp becomes 0 and is passed in two positions. isTop and isMute become true
        // only when they equal 1, and a null row id becomes 0.
        val time = group.timeStamp ?: 0L
        return ChatInfo(group.id ?: 0L, ChatTarget.parse(group.chatId).targetId, "", info?.nickname, time, group.createTime, 0, group.isTop == 1, -1L, -1L,
            group.isMute == 1, info?.nickname ?: "", info?.avatar, memberCount, 0, group.introduce ?: "", false, 0L, 0, time, "", null, LinkedHashMap())
    }

    /**
     * Builds member rows from locally stored users and saves them without posting an event.
     */
    fun insertGroupMembers(groupId: String, userIds: List<String?>?) {
        // Null ids are dropped. An id with no user row in the tag DAO gets no member row.
        val userIdsClean = userIds?.mapNotNull { it }?.toList()

        val userEntities = AppDatabaseManager.getInstance().queryInChunks(userIdsClean ?: ArrayList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getTagDao()?.getUsersByUids(batch) ?: ArrayList<UserEntity>()
        }

        val records = userEntities.map { userInfo ->
            val userName = if (!userInfo.remarkAlias.isNullOrEmpty()) userInfo.remarkAlias else userInfo.name
            // The logged-in user gets roleType 1 and everyone else 3, so getGroupMemberInfos sorts
            // the logged-in user ahead of these rows.
            val roleType = if (userInfo.uid == LoginManager.getUid()) 1 else 3
            // An empty or null avatar falls back to defAvatar.
            val avatar = if (userInfo.avatar.isNullOrEmpty()) userInfo.defAvatar else userInfo.avatar

            // Member row id is the group id followed by the user id
            GroupMemberNoAuthVo(groupId + userInfo.uid, groupId, userInfo.uid, avatar, userName, roleType, System.currentTimeMillis(), 0L)
        }.toList()

        AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.saveRecords(records)
    }

    fun isGroupMember(groupId: String, userId: String): Boolean {
        // Also false when the database is unavailable, since the null lookup then compares unequal
        // to nothing.
        return AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.findOne(groupId, userId) != null
    }

    fun getMemberEntitiesByGroups(groupIds: Set<String>, uid: String): List<GroupMemberEntity>? {
        // Chunks the group ids and reads the rows for uid in each chunk.
        return AppDatabaseManager.getInstance().queryInChunks(groupIds.toList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.queryByIds(batch, uid) ?: ArrayList<GroupMemberEntity>()
        }
    }

    /**
     * Same as insertGroupMembers except that every row gets roleType 3, the logged-in user
     * included, and an event for groupId is posted after the save.
     */
    fun insertGroupMembersAndNotify(groupId: String, userIds: List<String?>?) {
        val userIdsClean = userIds?.mapNotNull { it }?.toList()

        val userEntities = AppDatabaseManager.getInstance().queryInChunks(userIdsClean ?: ArrayList()) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getTagDao()?.getUsersByUids(batch) ?: ArrayList<UserEntity>()
        }

        val records = userEntities.map { userInfo ->
            val userName = if (!userInfo.remarkAlias.isNullOrEmpty()) userInfo.remarkAlias else userInfo.name
            val avatar = if (userInfo.avatar.isNullOrEmpty()) userInfo.defAvatar else userInfo.avatar

            GroupMemberNoAuthVo(groupId + userInfo.uid, groupId, userInfo.uid, avatar, userName, 3, System.currentTimeMillis(), 0L)
        }.toList()

        AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.saveRecords(records)
        EventPublisher.post(listOf(groupId))
    }

    /**
     * Full refresh of one group. Failures return Result2.Failure with
     * ApiException.getNetworkExceptionTypes(), and the event is posted only on the success paths
     * when notify is true.
     */
    suspend fun refreshGroupMember(groupId: String?, notify: Boolean = true): Result2<Any> {
        val bucketIdsResult = GetGroupMemberIdsApi.getGroupMemberIds(groupId)
        val bucketMemberIds: Set<String>?
        if (bucketIdsResult is Result2.Success) {
            val data = bucketIdsResult.value as GetGroupMemberIdsResponse?
            bucketMemberIds = data?.items?.toSet()
        } else {
            // A failed id request returns before any local change, so stored members stay as they
            // were.
            return Result2.Failure(ApiException.getNetworkExceptionTypes())
        }

        // A missing or empty id list is taken as a group with no members: deleteIds gets the group
        // id, the event is posted and no details request is made.
        if (bucketMemberIds.isNullOrEmpty()) {
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.deleteIds(listOf(groupId ?: ""))
            if (notify) {
                EventPublisher.post(listOf(groupId ?: ""))
            }
            return Result2.Success(Any())
        }

        // Drop local members that the server no longer lists
        val localIds = AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.listKeys(groupId)
        if (localIds != null && localIds.isNotEmpty()) {
            // Same difference as in getGroupMembersCountByJoin: local ids the server did not list.
            val toDelete = localIds.subtract(bucketMemberIds).toList()
            if (toDelete.isNotEmpty()) {
                AppDatabaseManager.getInstance().forEachChunk(toDelete) { chunk ->
                    AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.addTags(groupId, chunk)
                }
            }
        }

        val infosResult = GetGroupMemberInfoListApi.getGroupMemberInfoList(groupId ?: "", bucketMemberIds.toList())
        val records: List<GroupMemberNoAuthVo>?
        if (infosResult is Result2.Success) {
            val data = infosResult.value as GetGroupMemberInfoListResponse?
            records = data?.items?.map { it.toMemberEntity().toNoAuthVo() }?.toList()
        } else {
            // Pruning has already run when this failure is returned, and no details are saved.
            return Result2.Failure(ApiException.getNetworkExceptionTypes())
        }

        runOnGlobalIO {
            if (!records.isNullOrEmpty()) {
                val infos = records.map { ConversationUserInfo(it.uid ?: " ", it.groupId ?: "", it.alias ?: "") }.toList()
                if (infos.isNotEmpty()) {
                    IMManager.getInstance().imClient?.updateConversationUserInfo(infos)
                }
            }
        }

        records?.let {
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.saveRecords(it)
        }

        // The user refresh posts no event of its own, so the single group event below is the only
        // notification.
        UserManager.getInstance().refreshUserBasicAndExtInfo(bucketMemberIds.toList(), postEvent = false, direct = true)

        if (notify) {
            EventPublisher.post(listOf(groupId ?: ""))
        }

        return Result2.Success(Any())
    }

    suspend fun refreshGroupMembers(groupIds: List<String>, notify: Boolean): Result2<Any> {
        // Non-group ids are dropped and the set removes duplicates; with none left, success is
        // returned with no request.
        val groups = groupIds.filter { ChatTarget.parse(it).isGroup() }.toSet()

        if (groups.isEmpty()) {
            return Result2.Success(Any())
        }

        val request = GetGroupsMemberIdsRequest(groups.toMutableList())
        val bucketIdsResult = GroupMemberIdsApi.fetchGroupMemberIds(request)

        // Member row ids (group id followed by user id) as reported by the server
        val bucketMemberIds = if (bucketIdsResult is Result2.Success) {
            val response = bucketIdsResult.value as GetGroupsMemberIdsResponse?
            val groupList = response?.items
            if (groupList != null) {
                val list = ArrayList<String>()
                for (resp in groupList) {
                    val uids = resp.uids
                    if (uids != null) {
                        for (uid in uids) {
                            // Concatenating gives the same row id format insertGroupMembers
                            // writes, e.g. gid g1 and uid u7 give g1u7.
                            list.add(resp.gid + uid)
                        }
                    }
                }
                list
            } else null
        } else {
            return Result2.Failure(ApiException.getNetworkExceptionTypes())
        }

        val userIds = run {
            // Reached only after the success check above, so the value is read again for plain
            // uids. A uid in two groups appears twice.
            val response = bucketIdsResult.value as GetGroupsMemberIdsResponse?
            val groupList = response?.items
            val list = ArrayList<String>()
            groupList?.forEach { resp ->
                val uids = resp.uids ?: ArrayList<String>()
                list.addAll(uids)
            }
            list
        }

        // An empty list means the server reported no members in any requested group, so every
        // requested group's rows (kept under its group id) are deleted in chunks. If the request
        // fails, the method returns earlier and local data is kept.
        if (bucketMemberIds.isNullOrEmpty()) {
            // Target ids are parsed from the filtered ids before deleteIds.
            AppDatabaseManager.getInstance().forEachChunk(groups.map { ChatTarget.parse(it).targetId }) { chunk ->
                AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.deleteIds(chunk)
            }
            if (notify) {
                // The event carries the filtered ids as the caller gave them, not the parsed
                // target ids.
                EventPublisher.post(groups.toList())
            }
            return Result2.Success(Any())
        }

        // Local rows are read by the filtered groups' group ids, the id the member rows are stored under.
        val localMembers = AppDatabaseManager.getInstance().queryInChunks(groups.map { ChatTarget.parse(it).targetId }) { batch ->
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.filterIds(batch) ?: ArrayList<String>()
        }
        if (localMembers.isNotEmpty()) {
            // Compares row ids: local [g1u1, g1u2] and server [g1u2] leave [g1u1] for removeAll.
            val toDelete = localMembers.subtract(bucketMemberIds).toList()
            if (toDelete.isNotEmpty()) {
                AppDatabaseManager.getInstance().forEachChunk(toDelete) { chunk ->
                    AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.removeAll(chunk)
                }
            }
        }

        // The details request gets the filtered ids as given, unparsed.
        val infosResult = GroupMemberInfoByIdsApi.fetchGroupMemberInfoByIds(groups.toList())
        val records: MutableList<GroupMemberNoAuthVo>
        if (infosResult is Result2.Success) {
            val data = infosResult.value as GetGroupMemberInfoByIdsResponse?
            val groupInfos = data?.items
            records = ArrayList()
            if (groupInfos != null) {
                for (groupInfo in groupInfos) {
                    val members = groupInfo.members
                    if (members != null) {
                        // Groups with a null members list add nothing.
                        records.addAll(members.map { it.toMemberEntity().toNoAuthVo() }.toList())
                    }
                }
            }
        } else {
            // Pruning has already run when this failure is returned, and no details are saved.
            return Result2.Failure(ApiException.getNetworkExceptionTypes())
        }

        runOnGlobalIO {
            if (records.isNotEmpty()) {
                val infos = records.map { ConversationUserInfo(it.uid ?: " ", it.groupId ?: "", it.alias ?: "") }.toList()
                if (infos.isNotEmpty()) {
                    IMManager.getInstance().imClient?.updateConversationUserInfo(infos)
                }
            }
        }

        // Runs even when records is empty.
        AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.saveRecords(records)

        // The user refresh posts no event, and userIds may repeat a uid that belongs to several
        // groups.
        UserManager.getInstance().refreshUserBasicAndExtInfo(userIds.toList(), postEvent = false, direct = true)

        if (notify) {
            EventPublisher.post(groups.toList())
        }
        return Result2.Success(Any())
    }

    /**
     * members maps a group key to uids. Each key is parsed to its target id for the request, and
     * keys with empty lists are skipped.
     */
    suspend fun refreshGroupMembersByUids(members: Map<String, List<String>>): Result2<Any> {
        val items: MutableList<GetGroupMemberInfoByUIdsItemRequest> = ArrayList()
        // LinkedHashSet removes uids repeated across groups and keeps first-seen order.
        val uids: MutableSet<String> = LinkedHashSet()

        for ((key, valueList) in members) {
            if (valueList.isNotEmpty()) {
                val request = GetGroupMemberInfoByUIdsItemRequest()
                request.gid = ChatTarget.parse(key).targetId
                request.uids = valueList.toMutableList()
                uids.addAll(valueList)
                items.add(request)
            }
        }
        // The user refresh is started before the member request, so it does not depend on that
        // request succeeding.
        runOnGlobalIO {
            if (uids.isNotEmpty()) {
                UserManager.getInstance().refreshUserBasicAndExtInfo(uids.toList(), postEvent = false, direct = true)
            }
        }

        // When every list was empty, success is returned with no request and no event.
        if (items.isEmpty()) {
            return Result2.Success(Any())
        }

        val infosResult = GroupMemberInfoByUIdsApi.fetchGroupMemberInfoByUIds(items)
        val records: MutableList<GroupMemberEntity>

        if (infosResult is Result2.Success) {
            val data = infosResult.value as GetGroupMemberInfoByUIdsResponse?
            val groupInfos = data?.items
            records = ArrayList()
            if (groupInfos != null) {
                for (groupInfo in groupInfos) {
                    val groupMembers = groupInfo.members
                    if (groupMembers != null) {
                        for (member in groupMembers) {
                            records.add(member.toMemberEntity())
                        }
                    }
                }
            }
        } else {
            // On failure nothing is written and no event is posted, though the user refresh above
            // has already been started.
            return Result2.Failure(ApiException.getNetworkExceptionTypes())
        }

        runOnGlobalIO {
            if (records.isNotEmpty()) {
                val infos = records.map { ConversationUserInfo(it.uid ?: " ", it.groupId ?: "", it.alias ?: "") }.toList()
                if (infos.isNotEmpty()) {
                    IMManager.getInstance().imClient?.updateConversationUserInfo(infos)
                }
            }
        }

        return try {
            // Rows are upserted by id, so members that have no local row yet are added too.
            AppDatabaseManager.getInstance().getAppDatabase()?.getBucketDao()?.updateRecords(records.map { it.toNoAuthVo() }.toList())
            // The event carries every key of members as given, including keys whose uid lists were
            // empty.
            EventPublisher.post(members.keys.toList())
            Result2.Success(Any())
        } catch (e: Exception) {
            e.printStackTrace()
            Result2.Failure(ApiException.getNetworkExceptionTypes())
        }
    }
}
