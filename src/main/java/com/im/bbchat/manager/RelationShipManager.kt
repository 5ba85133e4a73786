/*
 * Keeps the local record of this user's relations with others in step with the server. Blocks,
 * friend deletions, friend requests and reports go through API objects, and after a successful
 * call the stored conversation or group records are rewritten. UidsActionEvent or
 * ConversationRefreshEvent is then posted so observers can redraw. Block state is an Int bit field
 * changed through the with…Flag helpers: addBlock and removeBlock change one bit, while
 * refreshBlockList rebuilds the whole field from two server lists. Friend requests come from
 * FriendApplyStore and are joined with UserManager profiles in buildRelationList; getRelation and
 * countStaleRelations then filter them by a one-week window.
 */
package com.im.bbchat.manager

import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner as q_2
import com.im.bbchat.api.AddApplyFriendRequest
import com.im.bbchat.api.AddApplyFriendResponse
import com.im.bbchat.api.AddBlockResponse
import com.im.bbchat.api.AgreeApplyFriendRequest
import com.im.bbchat.api.CancelBlockResponse
import com.im.bbchat.api.DelFriendRequest
import com.im.bbchat.api.ReportRequest
import com.im.bbchat.event.BlockEvent
import com.im.bbchat.event.ConversationRefreshEvent
import com.im.common.db.event.EventCenter
import com.im.bbchat.event.FriendApplyEvent
import com.im.bbchat.event.UidsActionEvent
import convert.ListConverter
import app.common.runOnGlobalIO
import app.database.AppDatabaseManager
import app.entity.UserEntity
import converter.book.BookMapper
import app.contact.FriendApplyInfo
import app.contact.UserProfile
import app.network.ApiException
import user.GroupRecord
import app.api.AddApplyFriendApi
import app.api.AddBlockApi
import app.api.AgreeApplyFriendCall
import app.api.AgreeApplyFriendResponse
import app.api.BlockMineApi
import app.api.CancelBlockApi
import app.api.DelFriendApi
import app.api.GetApplyListFetcher
import app.api.MineBlockApi
import app.api.ReadApplyFriendsApi
import app.api.RelationListApi
import app.api.ReportApi
import app.result.Result2
import app.chat.store.ChatRepository
import app.chat.store.CityRefresher
import app.chat.store.FriendApplyStore
import chat.ChatTarget
import java.util.concurrent.TimeUnit

/**
 * 关系管理类
 */
object RelationShipManager {

    /**
     * Age limit for friend requests: 604,800,000 ms. A request older than this counts as expired
     * in getRelation and is the cutoff in countStaleRelations.
     */
    private val WEEK_MILLIS = TimeUnit.DAYS.toMillis(7)

    /**
     * 更新联系人关系
     */
    suspend fun updateFriendShipFriend(uids: List<String>?) {
        // Null or empty input returns before any network call or event.
        if (uids == null || uids.isEmpty()) return
        val api = RelationListApi.fetchRelationList(uids)
        if (api is Result2.Success) {
            // Records are saved only when the relation fetch succeeds, but the city update and
            // both events below still run when it fails.
            ChatRepository.saveNoticeRecords(api.value?.items?.map { it.toResult() }?.toList())
        }
        CityRefresher.updateCities(1, uids)
        UidsActionEvent.postList(uids)
        ConversationRefreshEvent.post()
    }

    /**
     * 添加黑名单
     */
    suspend fun addBlock(uid: String?, notifyChanges: Boolean = true): Result2<AddBlockResponse?> {
        // A blank uid never reaches the server. It comes back as a network-error failure, the same
        // shape a failed call returns.
        if (uid == null || uid.isBlank()) return Result2.Failure(ApiException.networkError())
        val result = AddBlockApi.addBlock(uid)
        if (result is Result2.Success) {
            // The stored record decides the write. With none, a new UserEntity is inserted with
            // only bit 1 set. With one, a GroupRecord keeps the existing bits and adds bit 1, so a
            // status of 2 becomes 3.
            val entity = AppDatabaseManager.getInstance().appDatabase?.getTagDao()?.findById(uid)
            if (entity == null) {
                val e = UserEntity(uid)
                e.blockStatus = withBlockFlag(0)
                ChatRepository.saveConversations(listOf(e))
            } else {
                val r = GroupRecord()
                r.uid = uid
                r.apply { blockStatus = withBlockFlag(entity.blockStatus) }
                ChatRepository.saveGroupRecords(listOf(r))
            }
            // Events are posted only after a successful block.
            UidsActionEvent.post(uid, "action_block")
            ConversationRefreshEvent.post()
        }
        return result
    }

    /**
     * 添加好友申请
     */
    suspend fun addApplyFriend(
        uid: String,
        fromWay: Int,
        remark: String = "",
    ): Result2<AddApplyFriendResponse?> {
        // Goes straight to the API; no local storage is touched here.
        return AddApplyFriendApi.execute(AddApplyFriendRequest(uid, remark, fromWay))
    }

    /**
     * 绑定好友申请监听
     */
    fun observeFriendEvents(context: q_2, l: FriendApplyEvent.Listener) {
        // Registers l for FriendApplyEvent through EventCenter, created with the given lifecycle
        // owner.
        EventCenter.companion.create<FriendApplyEvent>(context)
            .setFilterEvent(FriendApplyEvent().withListener(l))
    }

    /**
     * Same wiring for BlockEvent, which syncPendingRelations posts after marking requests read.
     */
    fun observeBlockEvents(context: q_2, l: BlockEvent.Listener) {
        EventCenter.companion.create<BlockEvent>(context)
            .setFilterEvent(BlockEvent().withListener(l))
    }

    /**
     * 同意好友申请
     */
    suspend fun agreeApplyFriend(uid: String, remark: String = ""): Result2<AgreeApplyFriendResponse?> {
        return AgreeApplyFriendCall.agreeApplyFriend(AgreeApplyFriendRequest(uid, remark))
    }

    // 黑名单状态位: 1 = 已拉黑对方, 2 = 被对方拉黑
    fun isBlocked(status: Int?) = ((status ?: 0) and 1) != 0
    fun isBlockedBy(status: Int?) = ((status ?: 0) and 2) != 0
    /**
     * The callers' check on a stored user's weight, which holds the block flags (BookMapper): true when
     * I blocked them, the users the contact lists leave out (as ContactDaoImpl's `(blockStatus & 1) == 0`).
     */
    fun isFriend(weight: Int?) = isBlocked(weight)
    /** A stranger is a user whose stored record is not a friend's (or who has none); its friendShipStatus is the profile's isOnline. */
    fun isStranger(uid: String?) = UserManager.getInstance().getUserByUid(uid)?.isOnline != true
    /**
     * Each helper treats null as 0 and changes only its own bit: withBlockFlag(2) = 3,
     * withBlockedByFlag(1) = 3, withoutBlockFlag(3) = 2.
     */
    fun withBlockFlag(status: Int?) = (status ?: 0) or 1
    fun withBlockedByFlag(status: Int?) = (status ?: 0) or 2
    fun withoutBlockFlag(status: Int?) = (status ?: 0) and 1.inv()

    /**
     * Returns only the ids that getConversationsByIds gives back with bit 1 set.
     */
    fun getBlockedUids(uids: List<String>): List<String> {
        val conversations = ChatRepository.getConversationsByIds(uids)
        val list = conversations.filter { isBlocked(it.blockStatus) }
        return list.map { it.uid }.toList()
    }

    /**
     * A null repository result yields an empty list, never null.
     */
    fun getBlockedUsers(): List<UserProfile> {
        val result = ChatRepository.getAllConversations()
            ?.filter { isBlocked(it.blockStatus) }
            ?.map { BookMapper.getInstance().mapUserEntity(it) }
            ?.toList()
        return result ?: mutableListOf()
    }

    /**
     * 获取指定用户的关系记录
     */
    fun getRelation(uid: String): FriendApplyInfo? {
        // Rebuilds the full list on every call, then keeps requests under a week old with status 0
        // whose proposer is not deleted. A request applied 8 days ago is dropped even at status 0,
        // and a null applyTime counts as 0, so it is always expired. If several entries share a
        // uid, associateBy keeps the last one.
        return buildRelationList()
            ?.filter { e ->
                val exp = System.currentTimeMillis() - (e.applyTime ?: 0) > WEEK_MILLIS
                val notProcessed = e.status != null && e.status == 0
                !exp && notProcessed && !e.isDelete
            }
            ?.associateBy { it.uid }
            ?.get(uid)
    }

    /**
     * 查询待处理申请数
     */
    fun countStaleRelations(): Int {
        // The store is asked with status 0 and a cutoff one week before now. A null count becomes
        // 0.
        val threshold = System.currentTimeMillis() - WEEK_MILLIS
        return (FriendApplyStore.instance.countRecent(0, threshold) ?: 0)
    }

    /**
     * 标记未读申请为已读
     */
    suspend fun syncPendingRelations() {
        val s = FriendApplyStore.instance
        val uids = s.loadUnreadIds()
        if (uids.isEmpty()) return
        // Rows are marked read and BlockEvent is posted before the server call, so this local
        // change holds whatever readApplyFriends returns. Its result is not checked.
        s.markRead(uids)
        BlockEvent.post()
        ReadApplyFriendsApi.readApplyFriends(uids)
    }

    /**
     * 刷新黑名单列表
     */
    suspend fun refreshBlockList(notifyChanges: Boolean) {
        // Collects each uid whose stored status is touched, in insertion order, for the final
        // event.
        val affected = LinkedHashSet<String>()
        val blockMap = ArrayMap<String, Int>()
        var anyFetched = false
        // Each server list sets its own bit in blockMap, so a uid in both lists ends with 3. A
        // failed call adds nothing, but any success sets anyFetched.
        when (val mine = MineBlockApi.execute()) {
            is Result2.Success -> mine.value?.items.also { anyFetched = true }?.forEach { uid ->
                val status = blockMap[uid] ?: 0
                blockMap[uid] = withBlockFlag(status)
            }
            else -> {}
        }
        when (val blocked = BlockMineApi.execute()) {
            is Result2.Success -> blocked.value?.items.also { anyFetched = true }?.forEach { uid ->
                val status = blockMap[uid] ?: 0
                blockMap[uid] = withBlockedByFlag(status)
            }
            else -> {}
        }
        // When neither call succeeded, no local state is touched.
        if (!anyFetched) return
        val uids = blockMap.keys.toList()
        // When neither direction has any blocks, every stored conversation uid is marked affected
        // and the repository is cleared.
        if (uids.isEmpty()) {
            val existingUids = ChatRepository.getAllConversations()?.map { it.uid }.orEmpty()
            affected.addAll(existingUids)
            ChatRepository.clearAll()
        } else {
            // Ids returned by getExistingIds are first written with status 0 and marked affected.
            // The next step then writes blockMap's bits for the ids that getConversationIds finds.
            val receptiveUser = ChatRepository.getExistingIds(uids)
            if (receptiveUser.isNotEmpty()) {
                affected.addAll(receptiveUser)
                val updates = receptiveUser.map {
                    GroupRecord().apply {
                        blockStatus = 0
                        uid = it
                    }
                }
                ChatRepository.saveGroupRecords(updates)
            }
        }
        // Stored conversations among the server ids get the rebuilt field, replacing old bits. A
        // uid only in BlockMineApi's list is written as 2.
        val existingConversations = ChatRepository.getConversationIds(uids)
        if (existingConversations.isNotEmpty()) {
            val updates = existingConversations.mapNotNull { uid ->
                val status = blockMap[uid] ?: return@mapNotNull null
                GroupRecord().apply {
                    blockStatus = status
                    this.uid = uid
                }
            }
            ChatRepository.saveGroupRecords(updates)
        }
        // Server ids with no stored conversation are inserted as new UserEntity rows with their
        // bits and are counted as affected.
        val missingConversations = uids.minus(existingConversations)
        if (missingConversations.isNotEmpty()) {
            affected.addAll(missingConversations)
            val inserts = missingConversations.mapNotNull { uid ->
                val status = blockMap[uid] ?: return@mapNotNull null
                UserEntity(uid).apply { blockStatus = status }
            }
            ChatRepository.saveConversations(inserts)
        }
        // notifyChanges only gates this event. No ConversationRefreshEvent is posted here.
        if (notifyChanges) {
            UidsActionEvent.postList(affected.toList(), "action_block")
        }
    }

    /**
     * 收到消息去更新用户信息
     */
    suspend fun refreshUserByReceiveMessage(uids: List<String>) {
        // Only single chats are kept (their peers are users), and the set drops duplicate ids.
        val singleIds = uids.filter { ChatTarget.parse(it).isSingle }.toMutableSet()
        // Peer ids come from each single-chat id's targetId.
        val peerUids = singleIds.map { ChatTarget.parse(it).targetId }
        val existingProfiles = UserManager.instance.getUsersByUids(peerUids.toList()) ?: emptyList()
        // Peers to fetch are stored profiles with isOnline false, plus peers with no profile when
        // fewer profiles came back than peers. For peers a, b and c, with a stored as true and b
        // as false, the result is {b, c}.
        val absent = existingProfiles.filter { !it.isOnline }
            .map { it.uid ?: "" }
            .toMutableSet()
        if (peerUids.size > existingProfiles.size) {
            val existingUids = existingProfiles.map { it.uid ?: "" }.toMutableSet()
            val missingPeerIds = peerUids.subtract(existingUids)
            absent.addAll(missingPeerIds)
        }
        // With nothing to fetch, there is no remote call and no refresh event.
        if (absent.isEmpty()) return
        UserManager.instance.getRemoteUser(absent.toMutableList())
        ConversationRefreshEvent.post()
    }

    /**
     * 删除黑名单
     */
    suspend fun removeBlock(
        uid: String?, notifyChanges: Boolean = true
    ): Result2<CancelBlockResponse?> {
        // Same blank-uid rule as addBlock.
        if (uid == null || uid.isBlank()) return Result2.Failure(ApiException.networkError())
        val r = CancelBlockApi.execute(uid)
        if (r is Result2.Success) {
            // After a successful cancel, only bit 1 is cleared, so 3 becomes 2. With no stored
            // record, the method returns a network-error failure even though the server call
            // succeeded.
            val entity = AppDatabaseManager.getInstance().appDatabase?.getTagDao()?.findById(uid)
            if (entity != null) {
                val conv = GroupRecord()
                conv.uid = uid
                conv.blockStatus = withoutBlockFlag(entity.blockStatus)
                ChatRepository.saveGroupRecords(listOf(conv))
                UidsActionEvent.post(uid, "action_block")
                ConversationRefreshEvent.post()
                return r
            }
            return Result2.Failure(ApiException.networkError())
        }
        return r
    }

    /**
     * 删除好友列表
     */
    suspend fun removeFriends(uids: List<String>): Result2<*> {
        // Starts as a failure, so an empty uids list returns a failure without any call.
        var result: Result2<*> = Result2.Failure(ApiException.networkError())
        // Deletes one uid at a time and stops at the first failure. Uids handled before it stay
        // deleted on the server, but no local cleanup or event runs.
        for (id in uids) {
            result = DelFriendApi.delFriend(DelFriendRequest(id))
            if (result !is Result2.Success) break
        }
        if (result !is Result2.Success) return result
        CityRefresher.updateCities(3, uids)
        UidsActionEvent.postList(uids)
        // Conversation removal runs on a global IO scope, so the method returns before it
        // finishes. Each chat id is built from the logged-in uid and the peer.
        runOnGlobalIO {
            val chatIds = uids.map { ChatTarget.create(LoginManager.uid, it).chatId }
            val model = IMManager.instance.imClient?.openConversations(ListConverter.convert(chatIds))
            model?.loadChatIds()
            model?.deleteConversations()
            ConversationRefreshEvent.post()
            // release comes last, after deletion and the refresh event have used the model.
            model?.release()
        }
        return result
    }

    suspend fun report(request: ReportRequest): Result2<out Any?> {
        return ReportApi.report(request)
    }

    /**
     * Returns null rather than an empty list when the store has no entries.
     */
    fun buildRelationList(): List<FriendApplyInfo>? {
        val entries = FriendApplyStore.instance.loadAll()
        if (entries.isNullOrEmpty()) return null
        // A null proposerId becomes an empty string only for the profile lookup.
        val uids = entries.map { it.proposerId ?: "" }.toList()
        val profiles = UserManager.instance.getUserMapByUidSet(uids.toMutableSet())

        val relations = ArrayList<FriendApplyInfo>()
        entries.map { entry ->
            val info = FriendApplyInfo()
            info.id = entry.id
            info.applyTime = entry.applyTime
            // With a stored profile, its fields are copied and status is forced to 1 when isOnline
            // is true. Without one, the proposer id is used as the name and the store's status is
            // kept.
            val resolved = profiles?.keys?.contains(entry.proposerId) == true
            info.uid = entry.proposerId
            if (profiles != null && resolved) {
                val p = profiles[entry.proposerId]
                info.apply {
                    avatar = p?.signature
                    avatarInfo = p?.avatar
                    name = p?.titleText
                    isDelete = p?.isDeleted ?: false
                    status = if (p?.isOnline == true) 1 else entry.status
                    userType = p?.chatType
                }
            } else {
                info.avatar = ""
                info.name = entry.proposerId
                info.status = entry.status
            }
            relations.add(info)
        }
        return relations
    }

    /**
     * The fetch result is returned unchanged; this method itself stores nothing.
     */
    suspend fun fetchRelationsFromServer(): Result2<out Any?> {
        return GetApplyListFetcher.fetch()
    }

}
