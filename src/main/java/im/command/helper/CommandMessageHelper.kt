/*
 * Runs stored command messages through handlers that keep the local database, search index and UI
 * listeners in step with revokes, group member and info changes, quits, dissolves, burn-time
 * settings and edits. handleMessages starts a pass on a private single-thread scope.
 * queryCommandMessage reads command rows newer than a stored sequence, splits them by type and
 * runs the handler continuations in parallel. When none fails, it stores the batch's highest
 * sequence and reads again, until a batch comes back empty. Each handler parses JSON from the
 * entity, writes the message database, then publishes event-bus ids and posts listener calls to
 * the UI thread.
 */
package im.command.helper

import app.chat.res.IMSdk
import app.chat.MessageVo
import app.group2.Message2
import app.im.toJsonObject
import app.audio.FileLogger
import app.message.MessageCode
import app.message.MessageStatus
import app.message.isAt
import app.message.isSubType18
import app.message.isSubType80
import app.message.isText
import app.network.ApiException
import app.im.dao.FtsMessageDb
import app.result.Result2
import cache.MessageSequenceStore
import cache.getShareUserId
import chat.model.GroupInfoChange
import chat.model.GroupInfoChange.GroupChangeType
import chat2.ChatIdsEvent
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import com.blankj.utilcode.util.ThreadUtils
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMEditMessageContent
import com.im.sdk.logic.content.IMRevokeMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContent
import com.im.sdk.logic.info.IMMessageExtra
import coroutine.task.DataBaseManager
import database.DatabaseProvider
import im.message.ConversationApiManager
import im.message.FtsDataMigrationLogic
import im.message.IMGroupMemberManager
import im.message.IMMessageManager
import im.result.MessageResult
import inner.ChatViewInnerDelegate
import item.ChatTimeItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.DeleteStatusChecker
import com.google.gson.Gson
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

/**
 * Holds the IMSdk whose imContext selects the database and sequence store and whose delegate
 * receives UI callbacks; the handle* methods read both on every call.
 */
class CommandMessageHelper(private val imSdk: IMSdk) {

    /**
     * A pool of one thread, so pass bodies launched on scope run on that thread and interleave
     * only at suspension points.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    /**
     * Uncaught errors from launched passes are only printed by the handler, so a failing pass ends
     * without surfacing to the caller of handleMessages.
     */
    private val scope = CoroutineScope(
        CoroutineName("IMCommandMessageHelper") + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        } + dispatcher
    )

    /**
     * Set when a pass starts and cleared when a batch comes back empty, a handler fails or the pass throws.
     * While it is set, further handleMessages calls are dropped rather than queued.
     */
    private val isHandling = AtomicBoolean(false)

    fun getImSdk(): IMSdk {
        return imSdk
    }

    /**
     * Only entities whose type passes isSubType18 and whose action JSON has the name
     * update_group_member count; member refresh and the listener call cover only those chats.
     */
    internal suspend fun handleGroupMemberChange(imMessageEntityList: Set<IMMessageEntity>) {
        // 如果没有群成员更新的消息就直接返回 // 避免不需要的刷新
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val myUid = imSdk.imContext!!

        val imGroupChangeListener = imSdk.delegate

        val filterMessageList = imMessageEntityList.filter {

            // 类型是更新群成员
            val cmd = it.action?.let {
                // The inner catch prints and returns null for any Exception, and the outer one
                // turns other Throwables into null, so unparsable JSON just makes this entity fail
                // the filter.
                try {
                    try {
                        Gson().fromJson(it, Message2.Action::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }

            MessageCode.instance.isSubType18(it.type) && it.action != null && cmd?.name == "update_group_member"
        }.toList()

        // 如果当前没有新的群成员信息，就不需要刷新
        if (filterMessageList.isEmpty()) {
            return
        }

        // Ids are taken only from the filtered member-update messages, so only those chats are
        // synced and notified.
        val chatIds = filterMessageList.map { it.chatId }
        val aChatIds = filterMessageList.map { it.aChatId }

        // 触发群成员更新通知
        CoroutineScope(Dispatchers.IO).launch {
            IMGroupMemberManager.getInstance().refreshGroupMembers(chatIds.toMutableList(), myUid)
        }

        ThreadUtils.runOnUiThread {
            imGroupChangeListener?.onGroupMemberChanged(aChatIds.toList())
        }
    }

    /**
     * 群资料变更
     */
    internal fun handleGroupInfoChange(imMessageEntityList: Set<IMMessageEntity>) {
        // Only entities whose content parses with temId mod-group-name or mod-group-avatar count;
        // anything else, or unparsable content, is skipped.
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val imGroupChangeListener = imSdk.delegate

        val chatIds = arrayListOf<String>()
        val aChatIds = arrayListOf<String>()

        imMessageEntityList.forEach {
            val ext = it.content?.let {
                try {
                    try {
                        Gson().fromJson(it, IMUidTextMessageContent::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }

            val modGroupName = ext?.temId == "mod-group-name"

            val modGroupAvatar = ext?.temId == "mod-group-avatar"

            if (modGroupName || modGroupAvatar) {
                chatIds.add(it.chatId)
                aChatIds.add(it.aChatId)
            }

        }

        if (chatIds.isEmpty()) {
            return
        }

        // The set collapses duplicates, so three name changes in one chat yield one aChatId in a
        // single GROUP_INFO_CHANGE notice.
        val groupInfoChange = GroupInfoChange(aChatIds.toMutableSet(), GroupChangeType.GROUP_INFO_CHANGE)

        ThreadUtils.runOnUiThread {
            imGroupChangeListener?.onGroupInfoChanged(listOf(groupInfoChange))
        }
    }

    internal suspend fun handleQuitGroupMessages(imMessageEntityList: Set<IMMessageEntity>) {
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val myUid = imSdk.imContext!!

        val imGroupChangeListener = imSdk.delegate

        // Rows whose delStatus DeleteStatusChecker reports as deleted are dropped before grouping,
        // so they never count as the newest message of a chat.
        val actionWrapper = imMessageEntityList
            .filter { entity ->
                !DeleteStatusChecker.isDeleted(entity.delStatus)
            }

        val imMessageEntityWrapperList = actionWrapper.groupBy {
            it.chatId
        }

        if (imMessageEntityWrapperList.isEmpty()) {
            return
        }

        val chatIds = arrayListOf<String>()

        val aChatIds = arrayListOf<String>()

        imMessageEntityWrapperList.forEach { (_, entities) ->
            // 每个会话只看序号最大的那条消息
            val murlySwitchWrapper = entities.maxByOrNull { it.sequence ?: 0L }

            // Per chat only the entry with the highest sequence decides (null sequences count as
            // 0). If a chat holds a type-16 entry at sequence 10 and another type at 12, the chat
            // is not treated as quit.
            val isChatId = murlySwitchWrapper?.chatId

            if (murlySwitchWrapper != null && !isChatId.isNullOrEmpty()) {
                val type = murlySwitchWrapper.type

                if (type != null) {
                    val isQuitGroup = type == 16

                    if (isQuitGroup) {
                        chatIds.add(isChatId)
                        aChatIds.add(murlySwitchWrapper.aChatId)
                    }
                }
            }
        }

        if (chatIds.isEmpty()) {
            return
        }

        // Quit chat ids go to the quit continuation through splitArray1, in chunks as
        // DataBaseManager splits them.
        DataBaseManager.splitArray1(chatIds.toList()) { ids ->
            HandleQuitGroupMessagesContinuation(myUid)(ids)
        }

        val groupInfoChange = GroupInfoChange(aChatIds.toMutableSet(), GroupChangeType.GROUP_QUIT)

        ThreadUtils.runOnUiThread {
            imGroupChangeListener?.onGroupInfoChanged(listOf(groupInfoChange))
        }

        // ChatIdsEvent gets the raw chatIds, while the listener above got the aChatIds of the same
        // chats.
        ChatIdsEvent.publish(chatIds.toMutableSet())
    }

    internal suspend fun handleRevokeMessages(
        imMessageEntityList: Set<IMMessageEntity>
    ) {
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val myUid = imSdk.imContext!!

        val imChatListener = imSdk.delegate

        val messageCallback = imSdk.delegate

        val mids = arrayListOf<String>()

        // Compared with each revoke's operator below to decide whether a dissolve-driven clear was
        // done by the current user.
        val myClearChatId = getShareUserId(myUid)

        val dissolveGroupChatIds = mutableSetOf<String>()
        val dissolveGroupAChatIds = mutableSetOf<String>()

        imMessageEntityList.forEach { imMessageEntity ->
            val ext = imMessageEntity.content?.let {
                try {
                    try {
                        Gson().fromJson(it, IMRevokeMessageContent::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }

            // Mids from every entity are gathered and revoked in one batch after the loop, while
            // the per-chat revoke and dissolve clear run once per entity inside it.
            ext?.mids?.let {
                mids.addAll(it)
            }

            // 处理解散群的操作
            if (imMessageEntity.action.isNullOrEmpty().not()) {
                // Dissolve detection reads the action JSON, not the content, so an entity can add
                // both revoke mids and a dissolved chat.
                val isDissolveGroup = imMessageEntity.action?.let {
                    try {
                        try {
                            Gson().fromJson(it, Message2.Action::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } catch (e: Throwable) {
                        null
                    }
                }?.name == "dissolve-group"

                if (isDissolveGroup) {
                    dissolveGroupChatIds.add(imMessageEntity.chatId)
                    dissolveGroupAChatIds.add(imMessageEntity.aChatId)
                }
            }

            val allChatIds = ext?.chatIds ?: arrayListOf()
            val operator = ext?.operator ?: ""
            val exceptMids = ext?.exceptMids ?: arrayListOf()
            val sequence = imMessageEntity.sequence ?: 0L
            // Missing fields fall back to empty values; an empty operator or empty chat list makes
            // this call return without touching the database.
            revokeMessagesByChatId(
                allChatIds,
                operator,
                exceptMids,
                sequence,
                messageCallback,
                myUid
            )

            // A null or empty clearChatId makes this a no-op; mySelf is true only when the
            // content's operator equals this account's share user id.
            clearChatByDissolve(
                ext?.clearChatId,
                imMessageEntity.mid,
                ext?.operator == myClearChatId,
                myUid
            )
        }
        // Runs once after all entities so a dissolve spread over several entities yields one
        // listener call.
        notifyGroupDissolved(
            dissolveGroupChatIds,
            dissolveGroupAChatIds,
            imChatListener
        )

        // 其他消息撤回
        revokeMessagesByMids(
            mids,
            messageCallback,
            myUid
        )
    }

    /**
     * Sequences are kept per account by passing imContext both to the sequence store and to the
     * database lookup.
     */
    private suspend fun queryCommandMessage() {
        // Reuses the caller's context mainly to get a CoroutineScope, so the async handlers below
        // are children of this call and awaitAll waits for all of them.
        withContext(coroutineContext) {
            val albumAesKey = imSdk.imContext!!

            val state = MessageSequenceStore.INSTANCE.getCommandExeSequence(albumAesKey)

            // The stored sequence and the command types and Sent status are passed to the query; a
            // null result is treated as an empty batch.
            val messages = DatabaseProvider.get(albumAesKey).messageDao()
                .queryCommandMessage(state, listOf(81, 18, 16, 80), MessageStatus.Sent.value) ?: arrayListOf()

            if (messages.isEmpty()) {
                isHandling.set(false)
                return@withContext
            }

            val revokes = mutableSetOf<IMMessageEntity>()

            val reads = mutableSetOf<IMMessageEntity>()

            val quits = mutableSetOf<IMMessageEntity>()

            val burns = mutableSetOf<IMMessageEntity>()

            // Types outside the four listed in the query are not added to any set; a set that
            // stays empty makes its handler return at once.
            messages.forEach {
                when (it.type) {
                    81 -> {
                        revokes.add(it)
                    }

                    18 -> {
                        reads.add(it)
                    }

                    16 -> {
                        quits.add(it)
                    }

                    80 -> {
                        burns.add(it)
                    }
                }
            }

            // 各类命令消息并行处理
            val list = listOf(
                async { runResult { QueryRevokeResultContinuation(this@CommandMessageHelper, revokes)() } },
                async { runResult { QueryGroupMemberResultContinuation(this@CommandMessageHelper, reads)() } },
                async { runResult { QueryQuitGroupResultContinuation(this@CommandMessageHelper, quits)() } },
                async { runResult { QueryGroupUpdateResultContinuation(this@CommandMessageHelper, reads)() } },
                async { runResult { QueryBurnResultContinuation(this@CommandMessageHelper, reads)() } },
                async { runResult { QueryEditResultContinuation(this@CommandMessageHelper, burns)() } }
            )

            // runResult wraps each handler, so awaitAll sees Success or Failure values and does
            // not throw for handler exceptions.
            val result = list.awaitAll()

            val hasFailure = result.any { it is Result2.Failure }

            // On any failure the stored sequence is left as it was, so the next handleMessages
            // pass reads the same batch again.
            if (hasFailure) {
                isHandling.set(false)
                return@withContext
            }

            // Takes the highest sequence with nulls as 0: for sequences 5, null and 9 the fold
            // gives 9. After it is stored, the pass calls itself again and stops only on an empty
            // batch or a failure.
            val sequence = messages.fold(messages.first().sequence ?: 0L) { acc, imMessageEntity ->
                if (acc < (imMessageEntity.sequence ?: 0L)) {
                    imMessageEntity.sequence ?: 0L
                } else {
                    acc
                }
            }

            // 存储最大的消息序号
            MessageSequenceStore.INSTANCE.setCommandExeSequence(albumAesKey, sequence)

            // 更新后再去查询命令信息
            queryCommandMessage()
        }
    }

    /**
     * Handles a chat-scoped revoke: marks messages from operator at or around sequence as deleted
     * (as the query selects them), except exceptMids, then notifies and updates read status.
     */
    private suspend fun revokeMessagesByChatId(
        chatIds: List<String>,
        operator: String,
        exceptMids: List<String>,
        sequence: Long,
        messageCallback: IMSdk.ImDelegate?,
        account: IMSdk.ImContext
    ) {
        if (operator.isEmpty()) {
            return
        }

        if (chatIds.isEmpty()) {
            return
        }

        // Only the first chat id is queried, even when the content lists several.
        val chatId = chatIds.getOrNull(0)

        val messages = DatabaseProvider.get(account).messageDao().queryMyMessagesByChatId(chatId, operator, sequence)

        // 筛选符合条件的消息
        val midsMessageDel = messages.map { it.mid }.toMutableSet()

        // Rows whose mid is in exceptMids stay untouched in the database update and in the remote
        // cleanup.
        val messageDels = messages.filter { !exceptMids.contains(it.mid) }.toList()

        // 修改本地消息状态
        val messageUpdates = messageDels.map { message ->
            MessageResult(message.id, (message.delStatus ?: 0) or 1)
        }

        // The update sets the lowest bit of delStatus and keeps the other bits: a row with 4 gets
        // 5, one with null gets 1. revokeMessagesByMids tests the same bit.
        DatabaseProvider.get(account).messageDao().updateMessageDel(messageUpdates)

        // Remote cleanup runs detached on IO and only when imSdk.oss is non-null; the local update
        // above has already been written.
        CoroutineScope(Dispatchers.IO).launch {
            imSdk.oss?.let { RevokeMessagesByChatIdContinuation(messageDels, it, account)() }
        }

        // Keeps the published ids equal to the updated rows: with queried mids a, b, c and
        // exceptMids b, only a and c go out.
        midsMessageDel.removeAll(exceptMids.toSet())

        MessageIdsEvent.publish(midsMessageDel, chatId ?: "")

        // Read status is updated for every chat id in the content, though only the first chat's
        // messages were queried.
        IMMessageManager.getInstance().updateReadStatus(
            chatIds.toMutableSet(),
            midsMessageDel.toMutableSet(),
            account
        )
    }

    private suspend fun revokeMessagesByMids(
        mids: List<String>,
        messageCallback: IMSdk.ImDelegate?,
        account: IMSdk.ImContext
    ) {
        if (mids.isEmpty()) {
            return
        }

        val allMessages = DatabaseProvider.get(account).messageDao().queryMessagesByMidsIncludeDel(mids)

        // 只处理还未标记删除的消息
        val messages = allMessages?.filter {
            // A null delStatus yields null from let, which is not true, so such rows are left out
            // together with rows whose lowest bit is already set.
            it.delStatus?.let { status -> (status and 1) == 0 } == true
        }?.toList()

        // 修改本地消息状态
        if (messages != null) {
            // Same lowest-bit marking as in revokeMessagesByChatId, applied only to rows not yet
            // marked.
            val update = messages.map { message ->
                MessageResult(message.id, (message.delStatus ?: 0) or 1)
            }

            DatabaseProvider.get(account).messageDao().updateMessageDel(update)
        }

        // Detached IO cleanup; an empty list is passed when the query returned null.
        CoroutineScope(Dispatchers.IO).launch {
            imSdk.oss?.let { RevokeMessagesByMidsContinuation(messages ?: emptyList(), it, account)() }
        }

        // Events are grouped from allMessages, so mids already marked earlier are still published
        // for their chat.
        val messageList = allMessages?.groupBy { it.chatId }

        messageList?.forEach { map ->
            val chatId = map.key

            val ids = map.value.map {
                it.mid
            }.toMutableSet()

            MessageIdsEvent.publish(ids, chatId)
        }

        val chatIds = messageList?.keys?.toMutableSet()

        if (chatIds.isNullOrEmpty()) {
            return
        }

        // Passes every requested mid, including any the database did not return.
        IMMessageManager.getInstance().updateReadStatus(
            chatIds,
            mids.toMutableSet(),
            account
        )
    }

    /**
     * Every Exception becomes a Failure; one that is not an ApiException is carried as a Failure
     * with null.
     */
    private suspend fun runResult(block: suspend () -> Unit): Result2<Any> = try {
        block()
        Result2.Success(Any())
    } catch (e: Exception) {
        e.printStackTrace()
        Result2.Failure(e as? ApiException)
    }

    /**
     * Returns at once; the pass runs on scope, and a call made while isHandling is set only logs
     * and ends.
     */
    fun handleMessages() {
        scope.launch {
            if (!isHandling.get()) {
                isHandling.set(true)
            } else {
                FileLogger.getInstance().debug("TAG", "handleMessages : isHandleMessages = ${isHandling.get()} ")
                return@launch
            }
            // 1.读取数据库命令消息
            try {
                queryCommandMessage()
            } finally {
                // Clearing in finally means the flag cannot stay set after the pass throws.
                isHandling.set(false)
            }
        }
    }

    /**
     * 通知会议状态变更 开启/关闭
     */
    fun notifyGroupMeetingUpdate(
        imMessageEntityList: List<MessageVo>?,
        aChatIds: Set<String>,
        imChatListener: IMSdk.ImDelegate?
    ) {
        val chatIdsChange = (imMessageEntityList ?: arrayListOf()).filter { // 是否开启会议
            MessageCode.instance.isSubType18(it.msgType)
                    && it.readReceipt != null
                    && it.readReceipt?.name == "update_group_meeting"
        }.map {
            it.chatId ?: ""
        }

        // The listener receives the aChatIds argument as given; only an empty set stops the UI
        // post.
        if (aChatIds.isEmpty()) {
            return
        }

        ThreadUtils.runOnUiThread {
            imChatListener?.onMeetingChanged(aChatIds.toList())
        }
    }

    /**
     * 通知群公告更新
     */
    fun dispatchGroupNoticeChange(
        imMessageEntityList: List<MessageVo>?,
        imMessageListener: ChatViewInnerDelegate?,
        aChatIds: Set<String>
    ) {
        val chatIdsChange = (imMessageEntityList ?: arrayListOf()).filter { // 是否是群公告
            MessageCode.instance.isSubType18(it.msgType)
                    && it.uidTextContent?.temId == "mod-group-notice"
        }.map {
            it.chatId ?: ""
        }

        // As in notifyGroupMeetingUpdate, the given aChatIds go to the listener unless the set is
        // empty.
        if (aChatIds.isEmpty()) {
            return
        }

        ThreadUtils.runOnUiThread {
            imMessageListener?.onGroupNoticeChanged(aChatIds)
        }
    }

    /**
     * Clears a chat that a dissolve-linked revoke names. Rows are marked in either branch, but the
     * quit continuation, last-message update and ChatIdsEvent run only when the current user is
     * the operator.
     */
    private suspend fun clearChatByDissolve(
        clearChatId: String?,
        mid: String?,
        mySelf: Boolean,
        account: IMSdk.ImContext
    ) {
        val chatId = clearChatId

        if (chatId.isNullOrEmpty()) {
            return
        }

        val database = DatabaseProvider.get(account).messageDao()

        // Runs before the remote continuation is launched and before the chat's messages are
        // queried below.
        database.deleteByChatIds(setOf(chatId), 1)

        CoroutineScope(Dispatchers.IO).launch {
            ClearChatByDissolveContinuation(account, chatId).invoke(this)
        }

        val messages = database.queryAllMessagesByChatId(chatId)

        val midsMessageDel = messages.map { it.mid }

        // When another member is the operator, the revoke's own mid is left out, so with mids x, y
        // and revoke mid y only x is published.
        val messageIds = when (mySelf) {
            true -> {
                midsMessageDel.toMutableSet()
            }

            false -> {
                midsMessageDel.filter {
                    it != mid
                }.toMutableSet()
            }
        }

        // A non-self operator marks all rows except the revoke message and returns without
        // quitting the chat or touching the conversation row.
        if (!mySelf) {
            database.updateDelStatusByChatIdExceptMids(
                chatId,
                listOf(mid ?: "")
            )

            MessageIdsEvent.publish(messageIds, chatId)

            return
        }

        database.updateDelStatusByChatId(chatId)

        MessageIdsEvent.publish(messageIds, chatId)

        // Reuses the quit continuation on this one chat, the same step handleQuitGroupMessages
        // takes for quit messages.
        HandleQuitGroupMessagesContinuation(account)(listOf(chatId))

        // The conversation's last-message index is set to the row id of the message with this mid
        // (null when it is absent), passed with -1.
        val lastMessage = database.queryMessageByMid(mid)

        DatabaseProvider.get(account).conversationDao()
            .updateLastMessageIndex(chatId, lastMessage?.id, -1L)

        ChatIdsEvent.publish(setOf(chatId))
    }

    /**
     * Only entities whose action JSON is named set-burn-msg-cnf count; their chats are refreshed
     * from the server and their stored burn durations sent to the listener.
     */
    internal suspend fun handleBurnMessageTimeChange(imMessageEntityList: Set<IMMessageEntity>) {
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val myUid = imSdk.imContext!!

        val imGroupChangeListener = imSdk.delegate

        val actionWrapper = imMessageEntityList.filter {
            it.action != null
                    && it.action?.let {
                try {
                    try {
                        Gson().fromJson(it, Message2.Action::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }?.name == "set-burn-msg-cnf"
        }.toList()

        if (actionWrapper.isEmpty()) {
            return
        }

        val chatIds = actionWrapper.map { it.chatId }

        ConversationApiManager.refreshGroupList(chatIds.toSet(), context = myUid)

        // splitArray collects what the continuation returns for each chunk into one list of
        // configs.
        val entities = DataBaseManager.splitArray(chatIds.toList()) { ids ->
            HandleBurnTimeChangeContinuation(myUid)(ids)
        }

        val burnTimeChanges = arrayListOf<ChatTimeItem>()

        // Configs without a burnDuration are skipped, so the listener can get fewer items than
        // chats, or an empty list.
        entities.forEach { config ->
            config.burnDuration?.let {
                burnTimeChanges.add(ChatTimeItem(config.aChatId, it))
            }
        }

        ThreadUtils.runOnUiThread {
            imGroupChangeListener?.onConversationTimesChanged(burnTimeChanges)
        }
    }

    private fun notifyGroupDissolved(
        chatIds: Set<String>,
        aChatIds: Set<String>,
        imChatListener: IMSdk.ImDelegate?
    ) {
        // Both sets must be non-empty; a set of chatIds with no aChatIds posts nothing.
        if (chatIds.isEmpty()) {
            return
        }
        // 发起解散群组
        if (aChatIds.isNullOrEmpty()) {
            return
        }

        val groupInfoChange = GroupInfoChange(aChatIds, GroupChangeType.GROUP_INFO_CHANGE)

        ThreadUtils.runOnUiThread {
            imChatListener?.onGroupInfoChanged(listOf(groupInfoChange))
        }
    }

    /**
     * Applies edits to the original messages. Each edit is checked on its own and skipped when its
     * type, content, original message or version number does not qualify.
     */
    internal suspend fun handleEditMessage(imMessageEntityList: Set<IMMessageEntity>) {
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val isSelfId = imSdk.imContext!!

        // Passed to getAtType so an edited @-message can record how it mentions this account.
        val mySelfClearChatId = getShareUserId(isSelfId)

        imMessageEntityList.forEach { message ->
            // 是否是编辑消息
            if (!MessageCode.instance.isSubType80(message.type)) {
                return@forEach
            }

            // A null type is decoded as 80, the same type isSubType80 was just checked against.
            val content = EntityConverter.getInstance().decodeContent(message.type ?: 80, message.content)

            val ext = content as? IMEditMessageContent ?: return@forEach

            val omid = ext.omid ?: return@forEach

            val database = DatabaseProvider.get(isSelfId).messageDao()

            // 被编辑的原消息
            val imMessageEntity = database.queryMessageByMid(omid) ?: return@forEach

            // 只处理比原消息当前编辑版本更新的编辑
            if ((message.num ?: 0L) <= (imMessageEntity.ep ?: 0L)) {
                // Edits apply only with a higher number than the original's stored ep: num 3 over
                // ep 2 applies, num 2 over ep 2 is skipped, and null on either side counts as 0.
                return@forEach
            }

            // Unparsable or missing extra JSON becomes a fresh IMMessageExtra, so the edit status
            // and mid are still written.
            val extra = imMessageEntity.extra?.let {
                try {
                    try {
                        Gson().fromJson(it, IMMessageExtra::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            } ?: IMMessageExtra()

            extra.epStatus = MessageStatus.Sent.value
            extra.epMid = message.mid

            // The update that also writes atType is chosen when the edit's readStatus is not 1 and
            // either the edit or the original fails isText; otherwise the update without atType
            // runs.
            val updateCount = if (message.readStatus != 1
                && (!MessageCode.instance.isText(message.type) || !MessageCode.instance.isText(imMessageEntity.type))
            ) {
                // The cast assumes msgContent is an IMAtMessageContent whenever originalType
                // passes isAt; non-@ originals store 0.
                val atType = if (MessageCode.instance.isAt(ext.originalType)) {
                    (ext.msgContent as IMAtMessageContent).getAtType(mySelfClearChatId)
                } else {
                    0
                }

                database.updateEditMessageWithEpAndNum(
                    omid,
                    ext.content,
                    message.num?.toInt(),
                    extra.toJsonObject().toString(),
                    imMessageEntity.displayTime,
                    atType
                )
            } else {
                database.updateEditMessageWithEp(
                    omid,
                    ext.content,
                    message.num?.toInt(),
                    extra.toJsonObject().toString(),
                    imMessageEntity.displayTime
                )
            }

            // A null or zero row count means nothing changed, so the search index and UI events
            // are skipped.
            if ((updateCount ?: 0) <= 0) {
                return@forEach
            }

            val summary = FtsDataMigrationLogic.contentToSearchText(ext.originalType, ext.msgContent)

            // The search text is updated only when the account has a shareDbQueue.
            isSelfId.shareDbQueue?.let { FtsMessageDb(it) }
                ?.updateContentAndType(omid, summary, ext.originalType)

            // 更新 UI
            ReadReceiptEvent.publish(setOf(omid), message.chatId, false)
            // Publishes the edited original's mid and the chat so open views reload the new
            // content.
            ChatIdsEvent.publish(setOf(message.chatId))
        }
    }

}
