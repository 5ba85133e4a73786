/*
 * Keeps the stored conversation rows in step with incoming messages and server change logs, and
 * builds the chat-list rows the UI shows. requestGroupSequence sends the pending per-chat
 * sequences held on the context to the change-log API. It splits the reply into full (type 2) and
 * increment (type 1) changes, applies each set, and repeats until no chat is left pending.
 * getConversationList reads stored rows and joins them with last messages, unread counts, members,
 * drafts and @-mentions into GroupInfo rows. Several steps are launched on other scopes without
 * being awaited, so their writes can land after the calling method has returned.
 */
package im.message

import cache.getShareUserId
import android.util.Log
import android.util.SparseArray
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.conversation.ConversationEntity
import app.group2.GroupInfo
import app.im.api.ChatChangeLogsApi
import app.im.dao.ConversationDao
import app.im.dao.ConversationDbManager
import app.media.MediaInfo
import app.message.MessageCode
import app.message.isSubType16
import app.message.isSubType81
import app.message.isSubType82
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.im.sdk.api.ChatChangeLogsItemRequest
import com.im.sdk.api.ChatChangeLogsItemResponse
import com.im.sdk.api.ChatChangeLogsResponse
import com.im.sdk.db.model.IMMessageEntity
import database.DatabaseProvider
import im.ids.ChatKeyBuilder
import im.ids.MessageStatusHelper
import im.result.ConversationFull
import app.group.GroupMemberItem
import item.ChatTimeItem
import item.ReadItem
import java.util.Calendar
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import query.MessageQuery
import query.TimeRange
import coroutine.task.DataBaseManager
import ui.UiRunner

object ConversationApiManager {
    /**
     * Concurrent so callers on different threads can share it; no method in this object adds to or
     * reads from it except by handing it out through getCache.
     */
    private val conversationCache: ConcurrentHashMap<String, SparseArray<GroupInfo>> =
        ConcurrentHashMap()

    fun getCache(): ConcurrentHashMap<String, SparseArray<GroupInfo>> {
        return conversationCache
    }

    private const val TAG = "ConversationApiManagerTest"

    /**
     * Returns Success at once for an empty list. Otherwise it runs FullGroupChangeResult for all
     * chat ids and returns that result unchanged. Only on success are the response entities
     * written, and that write is launched without being awaited.
     */
    private suspend fun handleFullGroupChange(
        responses: List<ChatChangeLogsItemResponse>,
        context: IMSdk.ImContext
    ): Result2<out Any?> {
        val chatIds = responses.map { it.chatId }
        if (chatIds.isEmpty()) {
            return Result2.Success(Any())
        }

        // coroutineScope suspends until FullGroupChangeResult and anything it launches in this
        // scope have finished, so the result is final here.
        val fullGroupResult = coroutineScope { FullGroupChangeResult(this, context, chatIds)() }
        if (fullGroupResult is Result2.Success) {
            val conversationEntities = responses.map { it.toEntity() }.toList()
            // Launched in a fresh IO scope that is not tied to the caller, so a caller that is
            // cancelled does not stop the write.
            CoroutineScope(Dispatchers.IO).launch { FullGroupChangeUpdate(context, conversationEntities)() }
        }
        return fullGroupResult
    }

    /**
     * Sorts every member log of the increment responses into sets before one group-change call.
     * Every response chat goes into group. A chat_info entry puts the chat in delete. Any other
     * entry adds its uid to client; status 1 also adds a new member keyed by chat and uid, and
     * status 2 adds that key to quit. Example: chat c1 with logs u1/1, u2/2 and chat_info gives
     * group {c1}, client {u1, u2}, one new member (c1, u1), quit holding the c1/u2 key, and delete
     * {c1}.
     */
    private suspend fun handleIncrementGroupChange(
        responses: List<ChatChangeLogsItemResponse>,
        context: IMSdk.ImContext
    ) {
        val quit: MutableList<String> = ArrayList<String>()
        val changeMembers: MutableList<GroupMemberItem> = ArrayList<GroupMemberItem>()
        // Linked sets keep first-seen order and drop repeats, so a chat named by several responses
        // is sent once.
        val group: LinkedHashSet<String> = LinkedHashSet<String>()
        val client: LinkedHashSet<String> = LinkedHashSet<String>()
        val delete: LinkedHashSet<String> = LinkedHashSet<String>()


        for (response in responses) {
            val changeMemberList = response.logs
            group.add(response.chatId)

            if (!changeMemberList.isNullOrEmpty()) {
                for (changeMember in changeMemberList) {
                    // A "chat_info" entry marks a change of the chat itself, not of a member.
                    if (changeMember.uid == "chat_info") {
                        delete.add(response.chatId)
                        continue
                    }
                    // Entries with a status other than 1 or 2 still land in client.
                    client.add(changeMember.uid)
                    if (changeMember.status == 1) {
                        val member = GroupMemberItem(
                            ChatKeyBuilder.INSTANCE.buildChatKey(response.chatId, changeMember.uid),
                            response.chatId, changeMember.uid, null, null, null, null
                        )
                        changeMembers.add(member)
                    }
                    if (changeMember.status == 2) {
                        quit.add(ChatKeyBuilder.INSTANCE.buildChatKey(response.chatId, changeMember.uid))
                    }
                }
            }
        }

        // Runs on its own, without being awaited, whatever the group-change call below returns.
        UiRunner.launch {
            IncrementGroupChangeTask(
                client,
                context
            )()
        }

        // The outcome is not passed back to the caller; on failure the entities are simply not
        // written.
        val result = handleGroupChangeCall(
                context,
                group,
                quit,
                changeMembers,
                delete
            )
        if (result is Result2.Success) {
            val conversationEntities = responses.map { it.toEntity() }.toList()
            CoroutineScope(Dispatchers.IO).launch { IncrementGroupChangeUpdate(context, conversationEntities)() }
        }
    }


    /**
     * Merges two maps into one row per chat. The base fields come from ecl, and mute, top, tseq
     * and hide fields come from eal, which are null when eal lacks the id. Ids missing from ecl
     * are skipped. Each written row with a burnDuration also yields a time item for the delegate,
     * which is told before the database write. Example: ids [a, b], where a has burnDuration 30
     * and b has none, writes two rows and sends one item (a's aChatId, 30).
     */
    suspend fun updateConversationEntities(
        chatIds: List<String>,
        ecl: Map<String, ConversationEntity>,
        eal: Map<String, ConversationEntity>,
        context: IMSdk.ImContext
    ) {
        if (chatIds.isEmpty()) return

        val entryList = ArrayList<ConversationFull>()
        val pushTimes = ArrayList<ChatTimeItem>()

        for (it in chatIds) {
            val entity = ecl[it] ?: continue

            val full = ConversationFull()
            full.attr = entity.attr
            full.chatId = entity.chatId
            full.aChatId = entity.aChatId
            full.isMute = eal[it]?.isMute
            full.isTop = eal[it]?.isTop
            full.topTime = eal[it]?.topTime
            full.tseq = eal[it]?.tseq
            full.hideSequence = eal[it]?.hideSequence

            full.onlyTwo = entity.onlyTwo
            full.type = entity.type
            full.burnDuration = entity.burnDuration

            full.burnDuration?.let { duration ->
                pushTimes.add(
                    ChatTimeItem(
                        full.aChatId,
                        duration
                    )
                )
            }
            entryList.add(full)
        }

        val eventListener = context.delegate()
        // With no delegate nothing is sent, but the rows are still written.
        eventListener?.onConversationTimesChanged(pushTimes)

        val database = DatabaseProvider.get(context)
        database.conversationDao().updateConversationInfoList(entryList)
    }

    /**
     * Points a chat's last message at this entry, creating the row if none is stored. Only a newly
     * created row triggers the UI call, and only when isRefreshUi is set. Any exception from the
     * write is printed and swallowed, so the caller is never told that it failed.
     */
    suspend fun insertOrUpdateConversation(entry: IMMessageEntity, context: IMSdk.ImContext, isRefreshUi: Boolean = true) {
        // a receipt, a draft or a hidden message is no chat's last message (as the received ones are kept out)
        if (MessageCode.instance.primaryTypes.contains(entry.type)) return
        val bufferCount = ArrayList<ConversationEntity>()
        val shareId = getShareUserId(context)
        // Own messages are ordered by creation time, others by send time.
        val createTime =
            if (entry.sender == shareId)
                // A missing time becomes 0, which sorts the chat as oldest.
                entry.crateTime ?: 0L
            else
                entry.sendTime ?: 0L

        val chatId = entry.chatId
        // Only the first stored row for the chat is used; a null result or an empty list both
        // count as no row.
        val side = ConversationDbManager.queryRawConversations(setOf(chatId), context)?.getOrNull(0)

        if (side == null) {
            val handleEndData = ConversationEntity(
                chatId, entry.aChatId,
                lastMid = entry.mid,
                timeStamp = createTime,
                lastMessageIndex = 0L,
                maxMessageIndex = entry.id
            )
            bufferCount.add(handleEndData)
            if (isRefreshUi) {
                UiRunner.launch { insertOrUpdateConversationCall(chatId, context) }
            }
        } else {
            // Same four fields as a new row: lastMessageIndex is reset to 0 and maxMessageIndex
            // takes the entry id on each message.
            side.lastMid = entry.mid
            side.timeStamp = createTime
            side.lastMessageIndex = 0L
            side.maxMessageIndex = entry.id
            bufferCount.add(side)
        }
        try {
            val database = DatabaseProvider.get(context)
            val dao: ConversationDao = database.conversationDao()
            dao.insertOrReplaceGroupConversations(bufferCount)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the base rows and then lays drafts and @-mentions over them, changing the GroupInfo
     * objects in place. Drafts are looked up for the listed chats, or with null when list is null.
     * Only rows that isGroupChat accepts are checked for @ messages. joinTime becomes the later of
     * the stored time and the draft's readTime: 1000 with a draft read at 1500 gives 1500, and no
     * draft leaves 1000.
     */
    private suspend fun loadConversationCombinationList2(
        list: List<ConversationEntity>?,
        context: IMSdk.ImContext,
        transmit: IMSdk.ImDelegate?,
        exerciseTool: ImUiSetting?
    ): List<GroupInfo> {
        var setChatId: Set<String>? = null
        if (list != null) {
            setChatId = list.map { it.chatId }.toSet()
        }
        Log.d(TAG, "loadConversationCombinationList() called with: loadConversationListCommon start")
        val listOut = loadConversationListCommon(list, context, transmit, exerciseTool)
        Log.d(TAG, "loadConversationCombinationList() called with: loadConversationListCommon end")
        val newDraftMessageMap = IMMessageDraftManager.getInstance()
            .getDraftMessageMap(setChatId?.toList(), context)

        val messageReadStatusChatIds = listOut
            .filter { MessageStatusHelper.isGroupChat(it.state) }
            .map { it.chatId }
            .toSet()


        val chatIsAtMesID =
            IMAtMessageManager.getInstance().getAtMessageMapByChatIds(messageReadStatusChatIds.toList(), context)

        return listOut.map {
            val draftMessage = newDraftMessageMap?.get(it.chatId)
            var joinTime = it.joinTime
            val hchatTime = draftMessage?.readTime ?: 0L
            if (hchatTime > joinTime) {
                joinTime = hchatTime
            }

            it.secondaryAction = draftMessage
            it.joinTime = joinTime
            // Replaces the showIntro value set by loadConversationListCommon; it is true only when
            // the chat has at least one @ entry.
            it.showIntro = (chatIsAtMesID?.get(it.chatId)?.size ?: 0) > 0
            it
        }.toList()
    }

    /**
     * A null or empty input gives an empty list. Otherwise it makes three batch lookups (last
     * messages, members of two-person chats, unread counts) and maps each row in input order.
     * Two-person chats not of type 3 show the other member's name and avatar. All other rows use
     * the stored name and the avatar parsed from JSON.
     */
    private suspend fun loadConversationListCommon(
        conversations: List<ConversationEntity>?,
        context: IMSdk.ImContext,
        transmit: IMSdk.ImDelegate?,
        simple: ImUiSetting?
    ): List<GroupInfo> {
        if (conversations.isNullOrEmpty()) {
            return arrayListOf()
        }
        // A null lastMid becomes "", and repeated ids collapse into one lookup.
        val messageIds = conversations.map { (it.lastMid ?: "") }.toSet()
        val invoke = IMMessageManager.getInstance().queryMessageMapByMids(messageIds, context)
        val chatIds = conversations.filter {
            // Members are fetched only for two-person chats, since only they show a member.
            MessageStatusHelper.isSingleChat(it.onlyTwo)
        }.map { it.chatId }.toSet()
        val groupMemberMap =
            IMGroupMemberManager.getInstance().getGroupMemberMap(chatIds.toList(), context)
        val sChatID = conversations.map { it.chatId }.toSet().toList()
        val unReadCountMap =
            IMMessageManager.getInstance().queryUnreadCountMap(sChatID, context)

        val aid = getShareUserId(context)
        return conversations.map { cursor ->
            val unreadCount = unReadCountMap[cursor.chatId]

            // A null message map or an unknown mid leaves primaryAction null.
            val message = invoke?.get((cursor.lastMid ?: ""))

            // A two-person chat of type 3 falls to the else branch and shows the stored name and
            // avatar.
            if (MessageStatusHelper.isSingleChat(cursor.onlyTwo) && cursor.type != 3) {
                // In a two-person chat the other member is shown instead of the chat itself.
                val member = groupMemberMap[cursor.chatId]
                    ?.filter { it.uid != aid }
                    ?.firstOrNull()
                // The first member whose uid is not the current user's is used; if none is found,
                // name and avatar fall back to the stored values.
                GroupInfo(
                    id = 0L,
                    chatId = cursor.chatId,
                    aChatId = cursor.aChatId,
                    uid = cursor.uid ?: "",
                    remark = cursor.lastMid,
                    joinTime = cursor.timeStamp ?: 0L,
                    lastActive = cursor.topTime ?: 0L,
                    muteFlag = cursor.isMute == 1,
                    showIntro = false,
                    expireTime = cursor.lastMessageIndex,
                    adminTime = cursor.hideSequence,
                    // the member's name, else the title the app gave the chat (updateConversationInfos)
                    notice = member?.userName?.takeIf { it.isNotEmpty() } ?: cursor.name,
                    avatarInfo = member?.avatarInfo,
                    count = unreadCount,
                    primaryAction = message,
                    level = cursor.type,
                    introduce = cursor.content ?: "",
                    groupFlag = cursor.marker,
                    groupRemark = cursor.subName,
                    roleType = cursor.isExistInGroup ?: 0,
                    state = cursor.onlyTwo ?: 1,
                    label = member?.uid,
                )
            } else {
                // A malformed avatar JSON gives a null avatar for that row instead of failing the
                // whole list; the outer catch also covers Errors.
                val avatar = cursor.avatar?.let { json ->
                    val gson = Gson()
                    try {
                        try {
                            gson.fromJson(json, MediaInfo::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } catch (e: Throwable) {
                        null
                    }
                }
                // uid is empty here, and roleType and label keep their defaults.
                GroupInfo(
                    id = 0L,
                    chatId = cursor.chatId,
                    aChatId = cursor.aChatId,
                    uid = "",
                    remark = cursor.lastMid,
                    joinTime = cursor.timeStamp ?: 0L,
                    lastActive = cursor.topTime ?: 0L,
                    muteFlag = cursor.isMute == 1,
                    showIntro = true,
                    expireTime = cursor.lastMessageIndex,
                    adminTime = cursor.hideSequence,
                    notice = cursor.name,
                    avatarInfo = avatar,
                    count = unreadCount,
                    primaryAction = message,
                    level = cursor.type,
                    introduce = cursor.content ?: "",
                    groupFlag = cursor.marker,
                    groupRemark = cursor.subName,
                    state = cursor.onlyTwo ?: 1,
                )
            }
        }.toList()
    }

    /**
     * Turns received messages into read items for the delegate. Read receipts, deletions and
     * revocations are dropped first. Each remaining message in a chat whose stored row has a
     * non-empty aChatId yields one item built from its amid; the rest are dropped. Nothing is sent
     * if no item is left.
     */
    internal suspend fun onReceivedMessages(
        messages: List<IMMessageEntity>?,
        transmit: IMSdk.ImDelegate?,
        context: IMSdk.ImContext
    ) {
        if (messages.isNullOrEmpty()) {
            return
        }
        // Read receipts (82), deletions (16) and revocations (81) are not received content and
        // make no read items.
        val outList = messages.filter {
            !MessageCode.instance.isSubType82(it.type) &&
            !MessageCode.instance.isSubType16(it.type) &&
            !MessageCode.instance.isSubType81(it.type)
        }.toList()

        val chatId = outList.map { it.chatId }.toSet()
        val queryConversations = ConversationDbManager.queryRawConversations(chatId, context)
        val conversationMap = queryConversations?.associateBy { it.chatId }

        // No stored row for any of the chats means no callback at all.
        if (conversationMap.isNullOrEmpty()) {
            return
        }

        val receivedMessage = outList.mapNotNull {
            val conversation = conversationMap[it.chatId]
            val aChatId = conversation?.aChatId
            val mid = it.amid

            if (aChatId.isNullOrEmpty()) {
                return@mapNotNull null
            }

            ReadItem(mid, aChatId)
        }

        if (receivedMessage.isEmpty()) return

        // Delivered on the main thread; a null delegate receives nothing.
        ThreadUtils.runOnUiThread {
            transmit?.onMessagesReceived(receivedMessage)
        }
    }

    /**
     * Works off context.groupSequences, which maps a chat id to its maximum sequence. On an empty
     * map, and also on an API failure, the ready flag is set, so waiters are released even when
     * the call failed. The results of the full and increment handlers are not checked here. Each
     * round, only chats that the local sequence save reports as saved leave the map, and the
     * method calls itself while any remain.
     */
    suspend fun requestGroupSequence(context: IMSdk.ImContext): Result2<out Any?> {
        val requestParams = context.groupSequences
        if (requestParams.isEmpty()) {
            context.setGroupSequenceReady(true)
            return Result2.Success(Any())
        }

        val itemRequests = requestParams.map { (chatId, maxSequence) ->
            ChatChangeLogsItemRequest().apply {
                this.chatId = chatId
                this.maxSequence = maxSequence
            }
        }

        val chatChangeResult = ChatChangeLogsApi.execute(itemRequests, context)
        if (chatChangeResult !is Result2.Success) {
            context.setGroupSequenceReady(true)
            return Result2.Failure(ApiException.unknown())
        }

        // A null response leaves no items, so both change lists below are empty.
        val MULTIPLIER = chatChangeResult.value as ChatChangeLogsResponse?
        val responseItems = MULTIPLIER?.items

        // Items without a type are treated as full changes.
        val typeToItemsMap = if (MULTIPLIER != null && responseItems != null) {
            // Example: item types 1, null, 2 and 5 give one increment item and two full items;
            // type 5 is ignored.
            responseItems.groupBy { it.type ?: 2 }
        } else {
            null
        }

        val fullGroupChanges = typeToItemsMap?.get(2) ?: emptyList()
        val incrementChanges = typeToItemsMap?.get(1) ?: emptyList()

        handleFullGroupChange(fullGroupChanges, context)
        handleIncrementGroupChange(incrementChanges, context)

        val processedGroupIds = requestParams.keys.toList()
        // The ids are saved in batches by splitArray, and it returns the ids that were saved.
        val savedGroupIds = DataBaseManager.splitArray(
            processedGroupIds
        ) { localConversationSeqCall(it, context) }

        // Ids added to the map during this round are not in savedGroupIds, so they stay for the
        // next round.
        context.groupSequences.entries.forEach { entry ->
            if (savedGroupIds.contains(entry.key)) {
                context.groupSequences.remove(entry.key)
            }
        }

        // Each recursive call sends only the chats still left in the map.
        return if (context.groupSequences.isEmpty()) {
            context.setGroupSequenceReady(true)
            Result2.Success(Any())
        } else {
            requestGroupSequence(context)
        }
    }

    /**
     * Looks up chats with messages from about the last 30 days and prefetches them.
     */
    suspend fun syncRecentGroupChange(sdk: IMSdk) {
        // Calendar.HOUR is the 12-hour field, so setting it to 0 keeps the minutes and the half of
        // the day: 15:20 becomes 12:20, and then 30 days are subtracted.
        val itemStartTime = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR, 0)
        }.timeInMillis - TimeUnit.DAYS.toMillis(30L)
        val fromRange = TimeRange(itemStartTime)
        val to = TimeRange(
            System.currentTimeMillis()
        )

        val count = MessageQuery(fromRange, to, 50)
        val query = count.load(sdk.imContext)
        val filter = query.toList()
        // Throws if the sdk has no imContext.
        prefetchConversations(filter, sdk.imContext!!)
    }

    /**
     * Lists only chats that hold a message, then builds their full rows. Example: a row with no
     * lastMid and maxMessageSequence 0 is left out; one with sequence 5 is kept.
     */
    suspend fun getConversationList(
        set: Set<String>?,
        context: IMSdk.ImContext,
        transmit: IMSdk.ImDelegate?,
        exerciseTool: ImUiSetting?
    ): List<GroupInfo> {
        Log.d(TAG, "getConversationList() queryConversations start")
        // the list's chats are those holding a message: a row the app only named (a contact's, one's own) is none
        val sourceVersion = ConversationDbManager.queryConversations(set, context)
            .filter { !it.lastMid.isNullOrEmpty() || (it.maxMessageSequence ?: 0L) > 0L }
        Log.d(TAG, "getConversationList() queryConversations end")
        return loadConversationCombinationList2(sourceVersion, context, transmit, exerciseTool)
    }

    /**
     * Returns the stored names in input order and skips ids with no row or with a null or empty
     * name. Repeated ids repeat the name: [a, b, a] with a named X and b unnamed gives [X, X].
     */
    internal suspend fun getConversationName(
        list: List<String>?,
        context: IMSdk.ImContext,
    ): List<String> {
        if (list.isNullOrEmpty()) return arrayListOf()

        val destinationList = mutableListOf<String>()
        Log.d(TAG, "getConversationList() queryConversations start")
        val id = list.toSet()
        val conversations = ConversationDbManager.queryConversations(id, context)
        Log.d(TAG, "getConversationList() queryConversations end")
        // No stored rows at all gives an empty list.
        if (conversations.isNullOrEmpty()) return arrayListOf()

        val eq = conversations.associateBy { it.chatId }

        list.forEach { id ->
            val conversation = eq[id] ?: return@forEach
            conversation.name?.let { name ->
                if (name.isNotEmpty()) destinationList.add(name)
            }
        }

        return destinationList
    }

    /**
     * Resolves names for several id groups with a single query. Each key gets its names in its own
     * order, or an empty list when none match. If the query finds nothing, the map is returned
     * with no keys at all. Example: {k1: [a, b], k2: [c]} with only a named X gives {k1: [X], k2:
     * []}.
     */
    internal suspend fun getMassConversationNameMap(
        list: Map<String, List<String>>,
        context: IMSdk.ImContext,
    ): Map<String, List<String>> {
        if (list.isEmpty()) return linkedMapOf()

        val destinationList = mutableMapOf<String, List<String>>()
        Log.d(TAG, "getConversationList() queryConversations start")
        val id = list.values.flatten().toList().toSet()
        val conversations = ConversationDbManager.queryConversations(id, context)
        Log.d(TAG, "getConversationList() queryConversations end")
        if (conversations.isNullOrEmpty()) return destinationList

        // A null name is kept in the map and then skipped below, just like a missing id.
        val eq = conversations.associate { it.chatId to it.name }

        list.forEach { (key, ids) ->
            val list = mutableListOf<String>()
            ids.forEach { id ->
                val name = eq[id] ?: return@forEach
                if (name.isNotEmpty()) list.add(name)
            }
            destinationList[key] = list
        }

        return destinationList
    }


    /**
     * withContext with the caller's own context just suspends until GroupIncrementalUpdate has
     * finished.
     */
    suspend fun prefetchConversations(
        chatIds: List<String>,
        context: IMSdk.ImContext
    ) {
        withContext(coroutineContext) { GroupIncrementalUpdate(chatIds.toMutableList(), context)() }
    }

    /**
     * Forwards to the package-level function of the same name, passing context as the second
     * argument.
     */
    suspend fun refreshGroupList(
        chatIds: Set<String>,
        partition: Boolean = false,
        needObtain: Boolean = true,
        context: IMSdk.ImContext
    ): Result2<out Any?> {
        return im.message.refreshGroupList(chatIds, context, partition, needObtain)
    }


    /**
     * An empty set returns at once, even if messages were given. Otherwise the prefetch is
     * awaited, and the save is launched in GlobalScope on IO without being awaited, so it can
     * outlive the caller.
     */
    suspend fun saveOrUpdateConversations(
        messages: List<IMMessageEntity>?,
        distractAidList: Set<String>,
        context: IMSdk.ImContext,
        transmit: IMSdk.ImDelegate?
    ) {

        if (distractAidList.isEmpty()) {
            return
        }

        val list = distractAidList.toList()

        prefetchConversations(list, context)

        GlobalScope.launch(Dispatchers.IO) { SaveOrUpdateSuspend(messages, transmit, context, distractAidList)() }
    }
}
