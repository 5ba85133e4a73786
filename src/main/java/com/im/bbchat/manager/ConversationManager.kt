/*
 * Gives chat code one entry point for conversation data: local contact rows, remote group fetches,
 * and profile lookups through ConversationApiManager are merged into ChatInfo or UserProfile
 * results. Avatar updates run on the global IO dispatcher in three steps: build a signed URL,
 * subscribe to ConversationStore, then start a download; the listener pushes the avatar to the IM
 * or meeting SDK once the matching key arrives and the file exists. Write methods change rows
 * through the DAOs and then optionally post UidsActionEvent or BusinessEvent so observers refresh.
 */
package com.im.bbchat.manager

import androidx.lifecycle.LifecycleOwner as q_2
import im.ids.BusinessKeyBuilder
import chat.ChatTarget
import com.blankj.utilcode.util.FileUtils
import com.im.bbchat.event.BusinessEvent
import com.im.common.db.event.EventCenter
import com.im.bbchat.event.UidsActionEvent
import app.common.runOnGlobalIO
import app.chat.store.ContactRepository
import app.chat.store.ConversationStore
import app.database.AppDatabaseManager
import app.entity.Conversation
import app.api.GroupListApi
import chat.model.AvatarInfo as ChatAvatarInfo
import app.chat.res.IMSdk
import converter.book.BookMapper
import converter.book.ChapterMapper
import app.media.MediaInfo
import media.cache.MediaCache
import urlsign.MediaUrlBuilder
import app.meeting.MeetingSdk
import app.meeting.model.AvatarInfo
import app.meeting.model.UserAvatarVo
import app.contact.ChatInfo
import app.contact.UserProfile
import app.result.Result2
import chat.model.ConversationNameInfo

// 会话管理
object ConversationManager {
    /**
     * Read once, when the object is first used. getCurrentUserId returns it, and both download
     * methods strip it from signed URLs to form the local path key.
     */
    private val currentUserId = MediaCache.companion.getInstance().mediaPath

    private const val TAG = "ConversationManager"

    // 订阅会话业务事件
    fun observeEvents(owner: q_2?, callback: BusinessEvent.BusinessEventListener): EventCenter<BusinessEvent> {
        // The filter is built from the caller's listener; the caller keeps the returned
        // EventCenter and must release it.
        return EventCenter.companion.create<BusinessEvent>(owner).setFilterEvent(BusinessEvent().withListener(callback))
    }

    /**
     * Returns at once and does nothing for a null avatar; the meeting avatar changes only after
     * the download's completion event.
     */
    fun downloadAvatarAndUpdateMeetingSdk(
        avatar: MediaInfo?,
        businessId: String,
        meetingId: String,
        meetingSdk: MeetingSdk?
    ) {
        if (avatar == null) return

        runOnGlobalIO {
            val url = MediaUrlBuilder.instance.buildSignedUrl(avatar.text, avatar.fileType)

            // Removes every occurrence of the cached path, e.g. url "/m/x/a.png" with path "/m/x"
            // gives "/a.png"; the subscription and grabDownload both use this value.
            val localPath = url.replace(currentUserId, "")

            // Declared before assignment so the listener below can release its own subscription.
            var center: EventCenter<BusinessEvent>? = null

            // 头像文件下载完成后再更新会议头像
            center = ConversationStore.instance.subscribe(null, object : BusinessEvent.BusinessEventListener {
                override fun onEvent(c: BusinessEvent.EventUserIds?) {
                    val formatted = BusinessKeyBuilder.buildBusinessKey(businessId, localPath)
                    // Events carry many keys; only the key built from businessId and localPath
                    // counts, and the file must also exist at url.
                    val matched = c?.ids?.contains(formatted) == true
                    if (matched && FileUtils.isFileExists(url)) {
                        // Releasing first makes the SDK update run once per download, not once per
                        // later matching event.
                        center?.release()
                        center = null

                        runOnGlobalIO {
                            meetingSdk?.updateUserAvatars(meetingSdk.auid, listOf(UserAvatarVo(meetingId, AvatarInfo(url))))
                        }
                    }
                }
            })

            // Called after subscribing so a completion event that fires quickly still finds a
            // listener; a null bucketId is sent as "".
            FileDownloadManager.grabDownload(
                businessId, localPath,
                avatar.bucketId ?: "",
            )
        }
    }

    /**
     * Same subscribe-then-download flow as the meeting variant, keyed by chatId and ending in
     * updateConversationAvatar.
     */
    fun downloadAvatarAndUpdateSdk(avatar: MediaInfo?, chatId: String, sdk: IMSdk?) {
        if (avatar == null) return

        runOnGlobalIO {
            val url = MediaUrlBuilder.instance.buildSignedUrl(avatar.text, avatar.fileType)

            val localPath = url.replace(currentUserId, "")

            var center: EventCenter<BusinessEvent>? = null

            // 头像文件下载完成后再更新会话头像
            center = ConversationStore.instance.subscribe(null, object : BusinessEvent.BusinessEventListener {
                override fun onEvent(c: BusinessEvent.EventUserIds?) {
                    val formatted = BusinessKeyBuilder.buildBusinessKey(chatId, localPath)
                    val matched = c?.ids?.contains(formatted) == true
                    if (matched && FileUtils.isFileExists(url)) {
                        center?.release()
                        center = null

                        runOnGlobalIO {
                            sdk?.updateConversationAvatar(chatId, ChatAvatarInfo(url))
                        }
                    }
                }
            })

            FileDownloadManager.grabDownload(
                chatId, localPath,
                avatar.bucketId ?: "",
            )
        }
    }

    // 获取会话列表数据
    fun getConversationsForChatIds(
        chatIds: Set<String>?,
    ): List<ChatInfo>? {
        // Null or empty input gives null, not an empty list; getSortedConversations passes that
        // null on.
        if (chatIds.isNullOrEmpty()) {
            return null
        }
        // Loads local rows in batches; a batch whose loader returns null counts as empty.
        val conversations = AppDatabaseManager.getInstance().queryInChunks(
            chatIds.toList()
        ) { uids ->
            ContactRepository.INSTANCE.loadContacts(uids.toSet()) ?: ArrayList()
        }.toMutableList()
        // Group ids get placeholder rows holding only chatId. associateBy keeps the last row per
        // key, so a group's placeholder replaces any local row with the same id.
        val groupConversations = chatIds.filter {
            ChatTarget.isGroup(it)
        }.map { id ->
            Conversation().apply {
                this.chatId = id
            }
        }
        conversations.addAll(groupConversations)
        val conversationMap = conversations.associateBy { it.chatId }
        // Single chats are looked up by chatId and groups by ChatTarget.extractId(chatId).
        val userProfileMap = ConversationApiManager.instance.getConversationMap(conversations)
        val userProfiles = ArrayList<ChatInfo>()
        // Output follows the iteration order of chatIds; single chats always produce an entry,
        // while groups may be dropped.
        for (chatId in chatIds) {
            val conversation = conversationMap[chatId]
            if (!ChatTarget.isGroup(chatId)) {
                val userProfile = userProfileMap[chatId]
                // With no profile the title falls back to chatId, the uid is "", and both times
                // come from the local row or 0.
                userProfiles.add(
                    ChatInfo(0L, chatId, userProfile?.uid ?: "", userProfile?.titleTextWithFallback ?: chatId, conversation?.timeStamp ?: 0L, 0L, 0,
                        false, -1L, -1L, false, userProfile?.titleText ?: "", userProfile?.avatar, 0, 0, "", false, 0L, 0, conversation?.timeStamp ?: 0L, "", null, LinkedHashMap())
                )
            } else {
                val detail = userProfileMap[ChatTarget.extractId(chatId)]
                // A group is kept only if onlineStatus is 1 or 2 and isFriend is false for its
                // weight (null weight counts as 0).
                if (detail?.onlineStatus == 1 || detail?.onlineStatus == 2) {
                    if (!RelationShipManager.isFriend(detail.weight ?: 0)) {
                        userProfiles.add(
                            ChatInfo(0L, chatId, detail.uid ?: "", detail.titleTextWithFallback ?: detail.uid, 0L, 0L, detail.rank ?: 0,
                                false, -1L, -1L, false, detail.titleText ?: "", detail.avatar, 0, 0, "", false, 0L, 0, 0L, "", null, LinkedHashMap())
                        )
                    }
                }
            }
        }
        return userProfiles
    }

    // 获取排序好的会话列表
    fun getSortedConversations(chatUIds: Set<String>?): List<ChatInfo>? {
        if (chatUIds.isNullOrEmpty()) return null
        val notSorted = getConversationsForChatIds(chatUIds) ?: return null
        // Newest lastActiveTime first; the sort is stable, so times 5, 9, 9 give the two 9s in
        // input order, then 5.
        return notSorted
            .map { chatInfo ->
                chatInfo.lastActiveTime = chatInfo.lastActiveTime
                chatInfo
            }.sortedByDescending { it.lastActiveTime }.toMutableList()
    }

    /**
     * Reads only the first local row for chatId and maps it; there is no remote fallback.
     */
    fun getConversation(chatId: String): UserProfile? {
        return BookMapper.getInstance().mapDetailEntity(ContactRepository.INSTANCE.loadContacts(setOf(chatId))?.getOrNull(0))
    }

    suspend fun getConversationGroupUserOrSyncRemote(id: String): UserProfile?{
        // A local row wins; the network is used only when none exists.
        ContactRepository.INSTANCE.loadContacts(setOf(id))?.getOrNull(0)?.let {
            return BookMapper.getInstance().mapDetailEntity(it)
        }

        val res = GroupListApi.INSTANCE.fetchGroupList(listOf(id))
        // Any non-success result gives null, with no error passed on.
        if (res !is Result2.Success) { return null }

        val remote = res.value?.items
        if (remote.isNullOrEmpty()) return null

        // Only the first remote item is used.
        val conversation = remote.getOrNull(0)?.toGroupConversationEntity()

        conversation?.let {
            // Saved via userDao before mapping; if conversion gives null, nothing is saved and
            // null is mapped.
            AppDatabaseManager.getInstance().appDatabase?.userDao?.saveConversation(it)
        }

        return BookMapper.getInstance().mapDetailEntity(conversation)
    }

    fun getCurrentUserId(): String {
        return currentUserId
    }

    /**
     * The raw row behind getConversation, unmapped.
     */
    fun getConversationEntity(chatId: String): Conversation? {
        return ContactRepository.INSTANCE.loadContacts(setOf(chatId))?.getOrNull(0)
    }

    fun getConversationItem(chatId: String): ChatInfo?{
        // Same lookup as getConversationEntity, mapped to ChatInfo.
        return ChapterMapper.factory.getInstance().mapChapter(ContactRepository.INSTANCE.loadContacts(setOf(chatId))?.getOrNull(0))
    }

    fun getConversationEntities(chatIds: Set<String>?): List<Conversation> {
        // Null input is treated as an empty id list.
        val ids = chatIds?.toList() ?: arrayListOf()
        val conversations = AppDatabaseManager.getInstance().queryInChunks(
            ids
        ) { uids ->
            ContactRepository.INSTANCE.loadContacts(uids.toSet()) ?: ArrayList()
        }
        return conversations
    }

    suspend fun getNeedJoinGroups(
        chatIds: List<String>?,
    ): List<UserProfile?>? {
        // Uses queryContacts, not the loadContacts used elsewhere in this object.
        val conversations = AppDatabaseManager.getInstance().queryInChunks(
            chatIds ?: arrayListOf()
        ) { uids ->
            ContactRepository.INSTANCE.queryContacts(uids.toSet()) ?: ArrayList()
        }
        // With no local rows, every requested id is fetched remotely.
        if (conversations.isNullOrEmpty()) {
            return ConversationApiManager.instance.getNeedJoinGroupsByRemote(chatIds?.toSet() ?: emptySet())?.toList()
        } else {
            val localGroupChatIdSet = conversations.mapNotNull { conversation ->
                conversation.chatId
            }.toSet()

            // Only ids missing locally are fetched, e.g. requesting a, b, c with a stored locally
            // fetches b and c. Local results come first, then remote ones.
            val needFetchUserIds = chatIds?.toSet()?.minus(localGroupChatIdSet) ?: emptySet()
            val remoteGroups = ConversationApiManager.instance.getNeedJoinGroupsByRemote(needFetchUserIds)?.toList()
            return conversations.map { conversation: Conversation ->
                BookMapper.getInstance().mapDetailEntity(conversation)
            }.toMutableList().apply {
                remoteGroups?.let { addAll(it) }
            }
        }
    }

    fun updateIntroduce(
        chatId: String,
        introduce: String,
        isNotifyRefresh: Boolean,
    ) {
        // Writes the DB only; observers hear of it only when isNotifyRefresh is true.
        AppDatabaseManager.getInstance().appDatabase?.userDao?.updateIntroduce(chatId, introduce)
        if (isNotifyRefresh) {
            UidsActionEvent.post(chatId)
        }
    }

    fun updateConversationName(
        chatId: String,
        name: String,
        isNotifyRefresh: Boolean,
    ) {
        AppDatabaseManager.getInstance().appDatabase?.userDao?.updateName(chatId, name)
        // Also pushes the name to the IM client; a null client skips this without error.
        IMManager.getInstance().imClient?.updateConversationNames(listOf(ConversationNameInfo(chatId, name)))
        if (isNotifyRefresh) {
            UidsActionEvent.post(chatId)
        }
    }

    /** Marks the group's introduce as read (the DAO's deleteById sets introduceIsRead to 2). */
    fun setIntroduceRead(chatId: String) {
        AppDatabaseManager.getInstance().appDatabase?.userDao?.deleteById(chatId)
        // Posts the refresh on every call, unlike the flag-gated update methods.
        UidsActionEvent.post(chatId)
    }

    fun removeConversation(chatId: String, isNotifyRefresh: Boolean = true){
        AppDatabaseManager.getInstance().appDatabase?.userDao?.deleteByIds(setOf(chatId))
        if (isNotifyRefresh) {
            // Deletion is announced through BusinessEvent, not UidsActionEvent; notifying is the
            // default.
            BusinessEvent.onSingleChatDel(chatId)
        }
    }

    /** Stores alias as the signed-in user's name in the group chatId. */
    fun setAlias(chatId: String, alias: String?) {
        GroupMemberManager.getInstance().updateMemberName(chatId, LoginManager.uid, alias)
    }

    /** Stores the member's role in the group: 1 the owner, 2 an admin, any other a plain member (3). */
    fun setUserRole(chatId: String, uid: String, role: Int) {
        // Returns silently when the DAO is unavailable.
        val dao = AppDatabaseManager.getInstance().appDatabase?.bucketDao ?: return
        when (role) {
            // Roles 1 and 2 record the current time; other roles pass no timestamp.
            1 -> dao.upsert(chatId, uid, System.currentTimeMillis())
            2 -> dao.appendAll(chatId, listOf(uid), System.currentTimeMillis())
            else -> dao.bindUser(chatId, uid)
        }
    }
}
