package im.command.helper

import base.BatchRunner
import base.SdkContext
import callback.MessageCallback
import change.BurnTimeChange
import com.blankj.utilcode.util.p0_2
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMEditMessageContent
import com.im.sdk.logic.content.IMRevokeMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContent
import com.im.sdk.logic.info.IMMessageExtra
import command.CommandContent
import db.IMClientDatabase
import db.extraDatabaseOf
import event.ConversationChangeEvent
import event.MessageChangeEvent
import chat.model.GroupInfoChange
import chat.model.GroupInfoChange.GroupChangeType
import app.im.toJsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.IMLogger
import manager.BurnConfigManager
import manager.ConversationManager
import im.message.IMMessageManager
import manager.MessageSummary
import message.DeleteStatus
import message.MessageType
import message.SendStatus
import message.isAtType
import message.isCommandType
import message.isEditType
import model.MessageStatusUpdate
import notice.IMMessageListener
import app.result.Result2
import result.runResult
import app.chat.res.IMSdk
import task.runInBackground
import user.CommandSequenceStore
import user.loadClearChatId
import app.chat.MessageVo
import yc.e_2
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

class CommandMessageHelper(private val imSdk: IMSdk) {

    /**
     * A single-thread pool means every pass of this helper runs one at a time, so passes never
     * overlap on the database or the stored sequence.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    private val scope = CoroutineScope(
        CoroutineName("IMCommandMessageHelper") + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        } + dispatcher
    )

    /**
     * Set when a pass starts and cleared only when a batch comes back empty or a handler fails.
     * While it is set, further handleMessages calls are dropped rather than queued.
     */
    private val isHandling = AtomicBoolean(false)

    fun getImSdk(): IMSdk {
        return imSdk
    }

    /**
     * Only type 18 messages whose action parses to "update_group_member" trigger a refresh.
     */
    private suspend fun handleGroupMemberUpdate(imMessageEntityList: Set<IMMessageEntity>) {
        // 如果没有群成员更新的消息就直接返回 // 避免不需要的刷新
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val myUid = imSdk.account()

        val imGroupChangeListener = imSdk.groupChangeListener()

        val filterMessageList = imMessageEntityList.filter {

            // 类型是更新群成员
            val cmd = it.action?.let {
                // The outer catch swallows Throwables that are not Exceptions, so a parse failure
                // of any kind yields null instead of failing the pass.
                try {
                    try {
                        e_2().i(it, CommandContent.Action::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }

            MessageType.isCommandType(it.type) && it.action != null && cmd?.actionName() == "update_group_member"
        }.toList()

        // 如果当前没有新的群成员信息，就不需要刷新
        if (filterMessageList.isEmpty()) {
            return
        }

        // Ids are taken from the whole input set, not only the filtered messages. So once any
        // member-update message is present, every chat in the set is synced and notified.
        val chatIds = imMessageEntityList.map { it.chatId }
        val aChatIds = imMessageEntityList.map { it.aChatId }

        // 触发群成员更新通知
        CoroutineScope(Dispatchers.IO).launch {
            IMMessageManager.getInstance().syncGroupMembers(chatIds, myUid)
        }

        p0_2.l {
            imGroupChangeListener?.onGroupMemberChanged(aChatIds.toList())
        }
    }

    /**
     * 群资料变更
     */
    private fun handleGroupInfoChange(imMessageEntityList: Set<IMMessageEntity>) {
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val imGroupChangeListener = imSdk.groupChangeListener()

        val chatIds = arrayListOf<String>()
        val aChatIds = arrayListOf<String>()

        imMessageEntityList.forEach {
            val ext = it.content?.let {
                try {
                    try {
                        e_2().i(it, IMUidTextMessageContent::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }

            // Only the group name and group avatar templates count as group info changes.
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

        val groupInfoChange = GroupInfoChange(aChatIds.toMutableSet(), GroupChangeType.GROUP_INFO_CHANGE)

        p0_2.l {
            imGroupChangeListener?.onGroupInfoChanged(listOf(groupInfoChange))
        }
    }

    private suspend fun handleQuitGroupMessages(imMessageEntityList: Set<IMMessageEntity>) {
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val myUid = imSdk.account()

        val imGroupChangeListener = imSdk.groupChangeListener()

        val actionWrapper = imMessageEntityList
            .filter { entity ->
                !DeleteStatus.isDeleted(entity.delStatus)
            }

        val imMessageEntityWrapperList = actionWrapper.groupBy {
            it.chatId
        }

        if (imMessageEntityWrapperList.isEmpty()) {
            return
        }

        val chatIds = arrayListOf<String>()

        val aChatIds = arrayListOf<String>()

        // Only the latest message per chat decides the outcome. A chat leaves the list unless its
        // highest-sequence, non-deleted message is type 16.
        imMessageEntityWrapperList.forEach { (_, entities) ->
            // 每个会话只看序号最大的那条消息
            val murlySwitchWrapper = entities.maxByOrNull { it.sequence ?: 0L }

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

        // Conversation deletion is split into chunks by BatchRunner rather than done in one call.
        BatchRunner.forEachChunk(chatIds.toList()) { ids ->
            ConversationManager.instance().deleteConversations(ids, myUid)
        }

        val groupInfoChange = GroupInfoChange(aChatIds.toMutableSet(), GroupChangeType.GROUP_QUIT)

        p0_2.l {
            imGroupChangeListener?.onGroupInfoChanged(listOf(groupInfoChange))
        }

        // This event fires only after the deletion and the listener callback have been queued.
        ConversationChangeEvent.send(chatIds.toMutableSet())
    }

    private suspend fun handleRevokeMessages(
        imMessageEntityList: Set<IMMessageEntity>
    ) {
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val myUid = imSdk.account()

        val imChatListener = imSdk.groupChangeListener()

        val messageCallback = imSdk.messageCallback()

        val mids = arrayListOf<String>()

        val myClearChatId = loadClearChatId(myUid)

        val dissolveGroupChatIds = mutableSetOf<String>()
        val dissolveGroupAChatIds = mutableSetOf<String>()

        // Each revoke message can do three things: add mids for the bulk revoke, revoke by
        // operator within its chat, and clear a dissolved chat.
        imMessageEntityList.forEach { imMessageEntity ->
            val ext = imMessageEntity.content?.let {
                try {
                    try {
                        e_2().i(it, IMRevokeMessageContent::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }

            ext?.mids?.let {
                mids.addAll(it)
            }

            // 处理解散群的操作
            if (imMessageEntity.action.isNullOrEmpty().not()) {
                val isDissolveGroup = imMessageEntity.action?.let {
                    try {
                        try {
                            e_2().i(it, CommandContent.Action::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } catch (e: Throwable) {
                        null
                    }
                }?.actionName() == "dissolve-group"

                if (isDissolveGroup) {
                    dissolveGroupChatIds.add(imMessageEntity.chatId)
                    dissolveGroupAChatIds.add(imMessageEntity.aChatId)
                }
            }

            val allChatIds = ext?.chatIds ?: arrayListOf()
            val operator = ext?.operator ?: ""
            val exceptMids = ext?.exceptMids ?: arrayListOf()
            val sequence = imMessageEntity.sequence ?: 0L
            revokeMessagesByChatId(
                allChatIds,
                operator,
                exceptMids,
                sequence,
                messageCallback,
                myUid
            )

            clearChatByDissolve(
                ext?.clearChatId,
                imMessageEntity.mid,
                ext?.operator == myClearChatId,
                myUid
            )
        }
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
     * Processes command messages in batches, starting after the last saved sequence. It recurses
     * until a batch is empty, and that empty batch is what clears isHandling.
     */
    private suspend fun queryCommandMessage() {
        withContext(coroutineContext) {
            val albumAesKey = imSdk.account()

            val state = CommandSequenceStore.lastSequence(imSdk.account())

            // Reads at most 1000 messages of types 81, 18, 16 and 80 past the stored sequence. A
            // null result is treated as an empty batch.
            val messages = IMClientDatabase.get(albumAesKey.userId()).messageDao()
                .queryCommandMessages(state, listOf(81, 18, 16, 80), 1000) ?: arrayListOf()

            if (messages.isEmpty()) {
                isHandling.set(false)
                return@withContext
            }

            val revokes = mutableSetOf<IMMessageEntity>()

            val reads = mutableSetOf<IMMessageEntity>()

            val quits = mutableSetOf<IMMessageEntity>()

            val burns = mutableSetOf<IMMessageEntity>()

            // Each message goes into exactly one set by its type. The type 18 set feeds three
            // handlers and the type 80 set feeds handleEditMessage.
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
                async { runResult { handleRevokeMessages(revokes) } },
                async { runResult { handleGroupMemberUpdate(reads) } },
                async { runResult { handleQuitGroupMessages(quits) } },
                async { runResult { handleGroupInfoChange(reads) } },
                async { runResult { handleBurnMessageTimeChange(reads) } },
                async { runResult { handleEditMessage(burns) } }
            )

            val result = list.awaitAll()

            val hasFailure = result.any { it is Result2.Failure }

            // On any failure the sequence is not saved, so the next handleMessages call rereads
            // and reprocesses this whole batch. Handlers that already succeeded will run again.
            if (hasFailure) {
                isHandling.set(false)
                return@withContext
            }

            // Takes the largest sequence in the batch, with null counted as 0. For sequences 5, 9
            // and 7 the saved value is 9.
            val sequence = messages.fold(messages.first().sequence ?: 0L) { acc, imMessageEntity ->
                if (acc < (imMessageEntity.sequence ?: 0L)) {
                    imMessageEntity.sequence ?: 0L
                } else {
                    acc
                }
            }

            // 存储最大的消息序号
            CommandSequenceStore.saveSequence(albumAesKey, sequence)

            // 更新后再去查询命令信息
            queryCommandMessage()
        }
    }

    private suspend fun revokeMessagesByChatId(
        chatIds: List<String>,
        operator: String,
        exceptMids: List<String>,
        sequence: Long,
        messageCallback: MessageCallback?,
        account: IMSdk.Account
    ) {
        // Without an operator or a chat id nothing is revoked.
        if (operator.isEmpty()) {
            return
        }

        if (chatIds.isEmpty()) {
            return
        }

        // Only the first chat id is queried and reported in the event. The whole list is still
        // passed to the conversation refresh.
        val chatId = chatIds.getOrNull(0)

        val messages = IMMessageManager.getInstance().queryByOperator(chatId, operator, sequence, account)

        // 筛选符合条件的消息
        val midsMessageDel = messages.map { it.mid }.toMutableSet()

        val messageDels = messages.filter { !exceptMids.contains(it.mid) }.toList()

        // 修改本地消息状态
        val messageUpdates = messageDels.map { message ->
            MessageStatusUpdate(message.id, (message.status ?: 1) or 1)
        }

        IMClientDatabase.get(account.userId()).messageDao().updateStatus(messageUpdates)

        runInBackground {
            messageCallback?.onMessagesRevoked(messageDels, account)
        }

        // Mids in exceptMids are left out of both the status update and the change event.
        midsMessageDel.removeAll(exceptMids.toSet())

        MessageChangeEvent.send(midsMessageDel, chatId)

        IMMessageManager.getInstance().refreshConversations(
            chatIds.toMutableSet(),
            midsMessageDel.toMutableSet(),
            account
        )
    }

    private suspend fun revokeMessagesByMids(
        mids: List<String>,
        messageCallback: MessageCallback?,
        account: IMSdk.Account
    ) {
        if (mids.isEmpty()) {
            return
        }

        val allMessages = IMMessageManager.getInstance().queryByMids(mids, account)

        // 只处理还未标记删除的消息
        val messages = allMessages?.filter {
            // A message is kept only when it has a delStatus whose low bit is clear. A null
            // delStatus excludes the message.
            it.delStatus?.let { status -> (status and 1) == 0 } == true
        }?.toList()

        // 修改本地消息状态
        if (messages != null) {
            val update = messages.map { message ->
                MessageStatusUpdate(message.id, (message.delStatus ?: 0) or 1)
            }

            IMClientDatabase.get(account.userId()).messageDao().updateStatus(update)
        }

        runInBackground {
            messageCallback?.onMessagesRevoked(messages, account)
        }

        // Change events are grouped from allMessages, so chats whose messages were already flagged
        // still get an event.
        val messageList = allMessages?.groupBy { it.chatId }

        messageList?.forEach { map ->
            val chatId = map.key

            val ids = map.value.map {
                it.mid
            }.toMutableSet()

            account.eventBus().post(MessageChangeEvent.of(ids, chatId))
        }

        val chatIds = messageList?.keys?.toMutableSet()

        if (chatIds.isNullOrEmpty()) {
            return
        }

        IMMessageManager.getInstance().refreshConversations(
            chatIds,
            mids.toMutableSet(),
            account
        )
    }

    fun handleMessages() {
        scope.launch {
            // Checking and then setting are two separate steps. They only act as a guard because
            // every launch runs on the single-thread dispatcher.
            if (!isHandling.get()) {
                isHandling.set(true)
            } else {
                IMLogger.instance().d("TAG", "handleMessages : isHandleMessages = ${isHandling.get()} ")
                return@launch
            }
            // 1.读取数据库命令消息
            queryCommandMessage()
        }
    }

    /**
     * 通知会议状态变更 开启/关闭
     */
    fun notifyMeetingChanged(
        imMessageEntityList: List<MessageVo>?,
        aChatIds: Set<String>,
        imChatListener: IMSdk.IMGroupChangeListener?
    ) {
        val chatIdsChange = (imMessageEntityList ?: arrayListOf()).filter { // 是否开启会议
            MessageType.isCommandType(it.msgType())
                    && it.action() != null
                    && it.action()?.actionName() == "update_group_meeting"
        }.map {
            it.chatId() ?: ""
        }

        // Only aChatIds decides whether the listener is called.
        if (aChatIds.isEmpty()) {
            return
        }

        p0_2.l {
            imChatListener?.onMeetingChanged(aChatIds.toList())
        }
    }

    /**
     * 通知群公告更新
     */
    fun notifyGroupNoticeChanged(
        imMessageEntityList: List<MessageVo>?,
        imMessageListener: IMMessageListener?,
        aChatIds: Set<String>
    ) {
        val chatIdsChange = (imMessageEntityList ?: arrayListOf()).filter { // 是否是群公告
            MessageType.isCommandType(it.msgType())
                    && it.uidTextContent()?.temId == "mod-group-notice"
        }.map {
            it.chatId() ?: ""
        }

        // Only aChatIds decides whether the listener is called.
        if (aChatIds.isEmpty()) {
            return
        }

        p0_2.l {
            imMessageListener?.onGroupNoticeChanged(aChatIds)
        }
    }

    private suspend fun clearChatByDissolve(
        clearChatId: String?,
        mid: String?,
        mySelf: Boolean,
        account: IMSdk.Account
    ) {
        val chatId = clearChatId

        // Does nothing unless the revoke content carries a clear chat id.
        if (chatId.isNullOrEmpty()) {
            return
        }

        val database = IMClientDatabase.get(account.userId()).messageDao()

        database.updateClearStatus(chatId, 1)

        CoroutineScope(Dispatchers.IO).launch {
            IMMessageManager.getInstance().syncDissolvedGroup(chatId, account)
        }

        val messages = database.queryByChatId(chatId)

        val midsMessageDel = messages.map { it.mid }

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

        // For another operator, every message except the revoke message itself is deleted and only
        // a message change event is sent. The conversation is left untouched.
        if (!mySelf) {
            database.deleteByChatIdExcept(
                chatId,
                listOf(mid ?: "")
            )

            MessageChangeEvent.send(messageIds, chatId)

            return
        }

        // For the current user, the whole chat is removed and its conversation cleared. The
        // conversation's last message is then re-pointed to whatever is still stored under mid,
        // which after the delete may be nothing.
        database.deleteByChatId(chatId)

        MessageChangeEvent.send(messageIds, chatId)

        ConversationManager.instance().clearConversation(chatId, account)

        val lastMessage = database.queryByMid(mid)

        IMClientDatabase.get(account.userId()).conversationDao()
            .updateLastMessage(chatId, lastMessage?.id, -1L)

        account.eventBus().post(ConversationChangeEvent.of(setOf(chatId)))
    }

    private suspend fun handleBurnMessageTimeChange(imMessageEntityList: Set<IMMessageEntity>) {
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val myUid = imSdk.account()

        val imGroupChangeListener = imSdk.groupChangeListener()

        // Only actions named "set-burn-msg-cnf" count. Those chats are synced first and then
        // re-queried in chunks, so the listener receives the configs as stored after the sync.
        val actionWrapper = imMessageEntityList.filter {
            it.action != null
                    && it.action?.let {
                try {
                    try {
                        e_2().i(it, CommandContent.Action::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }?.actionName() == "set-burn-msg-cnf"
        }.toList()

        if (actionWrapper.isEmpty()) {
            return
        }

        val chatIds = actionWrapper.map { it.chatId }

        BurnConfigManager.sync(chatIds, myUid)

        val entities = BatchRunner.mapChunks(chatIds.toList()) { ids ->
            BurnConfigManager.query(ids, myUid)
        }

        val burnTimeChanges = arrayListOf<BurnTimeChange>()

        // Chats whose config has no burn time are left out of the callback.
        entities.forEach { config ->
            config.burnTime()?.let {
                burnTimeChanges.add(BurnTimeChange(config.chatId(), it))
            }
        }

        p0_2.l {
            imGroupChangeListener?.onBurnTimeChanged(burnTimeChanges)
        }
    }

    private fun notifyGroupDissolved(
        chatIds: Set<String>,
        aChatIds: Set<String>,
        imChatListener: IMSdk.IMGroupChangeListener?
    ) {
        // Both sets must be non-empty. The change is reported as a group info change, not as a
        // quit.
        if (chatIds.isEmpty()) {
            return
        }
        // 发起解散群组
        if (aChatIds.isNullOrEmpty()) {
            return
        }

        val groupInfoChange = GroupInfoChange(aChatIds, GroupChangeType.GROUP_INFO_CHANGE)

        p0_2.l {
            imChatListener?.onGroupInfoChanged(listOf(groupInfoChange))
        }
    }

    private suspend fun handleEditMessage(imMessageEntityList: Set<IMMessageEntity>) {
        if (imMessageEntityList.isEmpty()) {
            return
        }

        val isSelfId = imSdk.account()

        val mySelfClearChatId = loadClearChatId(isSelfId)

        imMessageEntityList.forEach { message ->
            // 是否是编辑消息
            if (!MessageType.isEditType(message.type)) {
                return@forEach
            }

            // A null type is parsed as 80.
            val content = MessageContentParser.instance().parse(message.type ?: 80, message.content)

            val ext = content as? IMEditMessageContent ?: return@forEach

            val omid = ext.omid ?: return@forEach

            val database = IMClientDatabase.get(isSelfId.userId()).messageDao()

            // 被编辑的原消息
            val imMessageEntity = database.queryByMid(omid) ?: return@forEach

            // 只处理比原消息当前编辑版本更新的编辑
            if ((message.num ?: 0L) <= (imMessageEntity.ep ?: 0L)) {
                return@forEach
            }

            // If the stored extra is missing or cannot be parsed, a fresh IMMessageExtra is used,
            // and any earlier extra fields are lost.
            val extra = imMessageEntity.extra?.let {
                try {
                    try {
                        e_2().i(it, IMMessageExtra::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            } ?: IMMessageExtra()

            extra.epStatus = SendStatus.Sent.value
            extra.epMid = message.mid

            // The path that also stores an at type is taken for unread edits where either message
            // is not plain text.
            val updateCount = if (message.readStatus != 1
                && (!MessageType.isPlainText(message.type) || !MessageType.isPlainText(imMessageEntity.type))
            ) {
                val atType = if (MessageType.isAtType(ext.originalType)) {
                    (ext.msgContent as IMAtMessageContent).getAtType(mySelfClearChatId)
                } else {
                    0
                }

                database.updateEditedContentWithAt(
                    omid,
                    ext.content,
                    ext.originalType,
                    extra.toJsonObject().toString(),
                    message.num,
                    atType
                )
            } else {
                database.updateEditedContent(
                    omid,
                    ext.content,
                    ext.originalType,
                    extra.toJsonObject().toString(),
                    message.num
                )
            }

            // If no row was updated, the quote update and the UI events are skipped.
            if (updateCount <= 0) {
                return@forEach
            }

            val summary = MessageSummary.of(ext.originalType, ext.msgContent)

            extraDatabaseOf(isSelfId.context() as? SdkContext)?.quoteDao()
                ?.updateQuotedContent(omid, summary, ext.originalType)

            // 更新 UI
            isSelfId.eventBus().post(MessageChangeEvent.of(setOf(omid), message.chatId))
            isSelfId.eventBus().post(ConversationChangeEvent.of(setOf(message.chatId)))
        }
    }

}
