/*
 * Turns stored chat messages into display-ready MessageVo objects and sends read receipts. The
 * list loaders fetch raw Message2 rows through IMMessageManager and pass them to one of two
 * builders, toMessageVoList or handleMessagesByReload. Both builders run two passes: first they
 * collect, per message mid, the uids it needs, its quoted parent mid and its at-mention holders;
 * then they load parents, mention users and user infos in bulk and assemble each MessageVo with
 * link spans, content meta and its quoted message. Both read the conversation row first, because
 * its onlyTwo value chooses between plain user infos and group member infos.
 * sendReadReceiptMessage sends a receipt message and, on success, lets the read helper process
 * messages.
 */
package app.chat2

import com.blankj.utilcode.util.CollectionUtils
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import app.group2.Message2
import app.media4.ChatMessageFormatter
import app.media4.buildContentMeta
import app.chat.res.IMSdk
import app.chat.res.readMessageHelper
import app.chat.model.ImUiSetting
import app.chat.toMessageVo
import app.im.dao.ConversationDbManager
import app.im.api.SendMessage
import app.network.ApiException
import app.result.Result2
import im.message.ConversationApiManager
import im.message.IMAtMessageManager
import im.message.IMGroupMemberManager
import im.message.IMMessageManager
import im.message.IMMessageSendManager
import im.message.IMUserManager
import im.ids.MessageIdBuilder
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.logic.content.AtMessageHolder
import com.im.sdk.logic.content.IMReadReceiptMessageContent
import com.im.sdk.view.ChatView
import com.im.sdk.view.ChatView.ChatViewCallback
import app.message.MessageCode
import app.message.isSubType15
import app.message.isSubType18
import app.message.isSubType81
import cache.getShareUserId
import app.chat.MessageVo
import kotlin.text.RegexOption.IGNORE_CASE
import or.o_2
import spans.replaceMatches

class IMChatMessageImpl {

    private class MatchLinkHandler(
        private val imUiSetting: ImUiSetting?,
        private val callback: ChatView.ChatViewCallback?,
        private val message: MessageVo?,
        private val key: String?
    ) {
    }

    // Loads the given messages of one chat and builds their view objects, with at-mentions,
    // user infos and quoted messages filled in.
    suspend fun getMessages(
        chatId: String,
        uidSet: Set<String>?,
        imContext: IMSdk.ImContext,
        imUiSetting: ImUiSetting?,
        callback: ChatView.ChatViewCallback?
    ): MutableList<MessageVo> {
        // A null or empty set of mids returns an empty list without touching storage, and so does
        // an empty chatId.
        if (uidSet == null || uidSet.isEmpty()) {
            return arrayListOf()
        }
        if (chatId.isNullOrEmpty()) {
            return arrayListOf()
        }
        // uidSet holds message ids, so this looks messages up by mid rather than by user.
        val queryMessages = IMMessageManager.getInstance().queryMessagesByMids(uidSet, imContext)
        return toMessageVoList(chatId, queryMessages.toList(), imContext, imUiSetting, callback)
    }

    // Builds the view objects of the given messages of one chat, with at-mentions, user infos
    // and quoted messages filled in.
    private suspend fun toMessageVoList(
        chatId: String,
        messages: List<Message2>?,
        context: IMSdk.ImContext?,
        imUiSetting: ImUiSetting?,
        callback: ChatView.ChatViewCallback?
    ): MutableList<MessageVo> {
        val linkList = arrayListOf<MessageVo>()
        // Without a context nothing can be queried or converted, so the empty list is returned.
        val imContext = context ?: return linkList
        val shareUserId = imContext.getShareUserId()
        // The formatter cache is cleared here, before any toMessageVo or isIncomingFrom call for
        // this batch.
        ChatMessageFormatter.clearCache()
        // A missing conversation row leaves this null, and every later onlyTwo or aChatId read
        // falls back to 1 or "".
        val conversation = ConversationDbManager.queryConversations(mutableSetOf(chatId), imContext).firstOrNull()
        if (messages.isNullOrEmpty()) {
            return linkList
        }
        val messagesMap = hashMapOf<String, MessageVo>()
        val atMessageList = ArrayList<AtMessageHolder>()
        val extractUidList = LinkedHashSet<String>()
        // uids whose user infos each message needs, keyed by the message's mid
        val fullUids = LinkedHashMap<String, MutableList<String>>()
        for (message in messages) {
            // Each message is stamped with the conversation's onlyTwo value, or 1 when there is no
            // row, before any toMessageVo call reads it.
            message.version = conversation?.onlyTwo ?: 1
            val uid = message.sender ?: ""
            // The sender is added first, so every mid has a list, even a message with no other
            // uids; a null sender adds "".
            fullUids.getOrPut(message.mid){mutableListOf()}.add(uid)
            val parentMid = message.extra?.mids?.getOrNull(0) ?: ""
            // Only the first mid in extra.mids is treated as the quoted parent. A placeholder
            // MessageVo holding only that mid is stored now and replaced in the later loop once
            // the parent is loaded; if the parent is never found, the placeholder is still
            // attached as the quote.
            if (!CollectionUtils.isEmpty(message.extra?.mids)) {
                extractUidList.add(parentMid)
                messagesMap[parentMid] = MessageVo(mid = parentMid)
            }

            // For at-messages, the holder collects the mention items for getAtMessageList, and
            // each user mention ("u") adds its value to this mid's uid list.
            if (MessageCode.instance.isSubType15(message.type)) {
                val messageVo = message.toMessageVo(imContext)
                val atMessageHolder = AtMessageHolder()
                atMessageHolder.mid = message.mid
                atMessageHolder.items = messageVo.atContent?.items
                atMessageList.add(atMessageHolder)
                messageVo.atContent?.items?.forEach {
                    if (it.type == "u") {
                        it.value?.let {
                            fullUids.getOrPut(message.mid){mutableListOf()}.add(it)
                        }
                    }
                }
            }

            if (MessageCode.instance.isSubType26(message.type)) {
                val messageVo = message.toMessageVo(imContext)
                // Only the first 10 chat ids of a mass message are added, so a list of 25 adds 10
                // uids.
                messageVo.massContent?.chatIds?.take(10)?.forEach {
                    fullUids.getOrPut(message.mid){mutableListOf()}.add(it)
                }
            }

            // For these types the operator and every target uid are needed to render names.
            if (MessageCode.instance.isSubType81(message.type) || MessageCode.instance.isSubType18(message.type)) {
                val messageVo = message.toMessageVo(imContext)
                messageVo.uidTextContent?.operator?.let {
                    fullUids.getOrPut(message.mid){mutableListOf()}.add(it)
                }
                messageVo.uidTextContent?.target?.forEach {
                    fullUids.getOrPut(message.mid){mutableListOf()}.add(it)
                }
            }

            if (MessageCode.instance.isSubType27(message.type)) {
                val messageVo = message.toMessageVo(imContext)
                // A contact card adds its uid, or "" when the card has none.
                fullUids.getOrPut(message.mid){mutableListOf()}.add(messageVo.contactCardContent?.uid ?: "")
            }

            // Incoming messages add the sender again; the later toSet makes the duplicate
            // harmless.
            if (ChatMessageFormatter.isIncomingFrom(message, shareUserId, imUiSetting)) {
                fullUids.getOrPut(message.mid){mutableListOf()}.add(message.sender ?: "")
            }
        }

        // Messages quoted by the loaded ones, keyed by mid
        val parentMidsMaps = IMMessageManager.getInstance().queryMessageMapByMids(extractUidList, imContext) ?: hashMapOf()
        val messagesValues = parentMidsMaps.values.toList()
        // Quoted parents that are at-messages also get holders, so their mentions resolve in the
        // same getAtMessageList call below.
        for (message in messagesValues) {
            if (MessageCode.instance.isSubType15(message.type)) {
                val messageVo = message.toMessageVo(imContext)
                val atMessageHolder = AtMessageHolder()
                atMessageHolder.mid = message.mid
                atMessageHolder.items = messageVo.atContent?.items
                atMessageList.add(atMessageHolder)
            }
        }
        // Called only after both the loaded messages and the quoted parents have added their
        // holders.
        val allAtMessageMaps = IMAtMessageManager.getInstance().getAtMessageList(chatId, atMessageList,imContext)
        // Flattening to a set queries each uid once; a sender of three messages is looked up once.
        val allUids = fullUids.values.flatten().toSet()
        val version = conversation?.onlyTwo ?: 1
        // Version 1 reads plain user infos. Any other value reads this chat's member infos
        // converted to user infos. Both results are keyed by uid, with "" for a null uid, and a
        // duplicate uid keeps the last entry.
        val userInfoMap = when (version) {
            1 -> IMUserManager.getUserinfoList(allUids.toList(),imContext)
            else -> IMGroupMemberManager.getInstance().getGroupMembersInfoConvertToUserInfo(chatId, allUids,imContext)
        }.associateBy { it.uid ?: "" }.toMutableMap()

        // Each loaded parent replaces its placeholder in messagesMap with a full MessageVo that
        // has its resolved mention users and the conversation's aChatId.
        for (entry in parentMidsMaps.entries) {
            val atMessageVo = entry.value
            val atMessage = parentMidsMaps[atMessageVo.mid]
            atMessage?.let {
                val atMessageVoNew = it.toMessageVo(imContext)
                if (allAtMessageMaps?.keys?.contains(atMessageVoNew.mid) == true) {
                    atMessageVoNew.userList = allAtMessageMaps[atMessageVo.mid]
                }
                atMessageVoNew.targetChatId = conversation?.aChatId ?: ""
                messagesMap[atMessageVo.mid] = atMessageVoNew
            }
        }

        for (message in messages) {
            // A fresh MessageVo is built from each message; the ones made in the first pass were
            // only used to read ids.
            val messageVo = message.toMessageVo(imContext)
            val parentMid = message.extra?.mids?.getOrNull(0) ?: ""
            if (allAtMessageMaps?.keys?.contains(message.mid) == true) {
                messageVo.userList = allAtMessageMaps[messageVo.mid]
            }
            val uids = fullUids[messageVo.mid]
            // Each message gets only its own uids, each mapped to its loaded info or null when
            // none was found, so a uid with no info is still present as a key.
            messageVo.userInfoMap = uids?.associateBy({it}, {userInfoMap[it]})?.toMutableMap() ?: mutableMapOf()
            // The selection state is read once per message at build time.
            messageVo.needsRefresh = IMChatMessageMultipleSelectObserver.SelectionState.isSelecting()
            // Only plain-text and at-message types get their body rebuilt; every other type keeps
            // messageBody unchanged.
            messageVo.messageBody = if (MessageCode.instance.isSubType1(messageVo.msgType) || MessageCode.instance.isSubType15(messageVo.msgType)) {
                val atMix = if (MessageCode.instance.isSubType15(messageVo.msgType)) {
                    // At-messages render from their mention items and the users resolved above,
                    // not from the stored body.
                    IMMessageManager.getInstance().buildAtSpannable(
                        messageVo.atContent?.items,
                        messageVo.userList,
                        messageVo.isGroup
                    )
                } else {
                    messageVo.messageBody
                }
                val regexConfig = imUiSetting?.regexConfig
                // Each configured rule is matched against the text linked so far, so links from every rule are kept
                if (regexConfig != null && regexConfig.headers.isNotEmpty()) {
                    var mix: CharSequence? = null
                    try {
                        // Every rule continues from the previous result, starting from atMix, so
                        // with rules A then B the links of both survive.
                        for ((key, value) in regexConfig.headers) {
                            // Each header value is compiled case-insensitively; a pattern that
                            // does not compile throws and is caught below.
                            val regex: Regex = value.toRegex(IGNORE_CASE)
                            mix = (mix ?: atMix)?.replaceMatches(
                                regex,
                                handler = app.chat2.MatchLinkHandler(
                                    imUiSetting!!,
                                    callback,
                                    messageVo,
                                    key
                                )
                            )
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        mix = atMix
                    }
                    // If the chain ended in null, the unlinked text is used instead.
                    mix ?: atMix
                } else {
                    atMix
                }
            } else {
               messageVo.messageBody
            }
            // The content meta is built after messageBody has its final value.
            messageVo.contentMeta = messageVo.buildContentMeta(imUiSetting, false)
            // The quote is linked only when parentMid was registered in the first pass, as a
            // loaded parent or as a placeholder.
            if (messagesMap.keys.contains(parentMid)) {
                val messageVoContent = messagesMap[parentMid]
                messageVoContent?.let {
                    messageVo.quoteMessage?.imMessageVo = it
                    if (it.senderUid != null) {
                        // The quoted sender gets a key in userInfoMap even without a loaded info,
                        // and an existing entry is left as it is.
                        if (messageVo.userInfoMap[it.senderUid] == null) {
                            messageVo.userInfoMap[it.senderUid!!] = null
                        }
                    }
                }
            }

            // mediaType and targetChatId come from the same conversation row for every message in
            // the batch.
            messageVo.mediaType = conversation?.onlyTwo ?: 1
            messageVo.targetChatId = conversation?.aChatId ?: ""
            linkList.add(messageVo)
        }
        return linkList
    }

    /**
     * 获取单条消息详情
     */
    suspend fun getMessagesVo(messageId: String, params: IMSdk.ImContext?): MessageVo? {
        // The raw message is queried even when params is null; only the conversion step needs a
        // non-null context, and either missing value returns null.
        val rawMessage = IMMessageManager.getInstance().queryRawMessage(messageId, params)
        return rawMessage?.toMessageVo(params ?: return null)
    }

    /**
     * 获取历史消息
     */
    suspend fun loadMoreMessagesFromBottom(
        timestamp: Long,
        conversationId: String,
        imContext: IMSdk.ImContext? ,
        uiSetting: ImUiSetting?,
        callback: ChatViewCallback?
    ): List<MessageVo> {

        // Argument order here is conversationId, then timestamp, then 20.
        val oldMessages = IMMessageManager.getInstance().loadMoreMessagesFromBottom(
            conversationId,
            timestamp,
            20,imContext
        )

        val messages = oldMessages.toMutableList()
        return toMessageVoList(conversationId, messages, imContext, uiSetting, callback)
    }

    /**
     * 获取历史消息
     */
    suspend fun loadMoreMessagesFromBottomHaveMe(
        timestamp: Long,
        conversationId: String,
        imContext: IMSdk.ImContext? ,
        uiSetting: ImUiSetting?,
        callback: ChatViewCallback?
    ): List<MessageVo> {
        // Same as loadMoreMessagesFromBottom, but through the manager's HaveMe variant of the
        // query.
        val oldMessages = IMMessageManager.getInstance().loadMoreMessagesFromBottomHaveMe(
            conversationId,
            timestamp,
            20,imContext
        )

        val messages = oldMessages.toMutableList()
        return toMessageVoList(conversationId, messages, imContext, uiSetting, callback)
    }

    /**
     * 获取更多历史消息
     */
    suspend fun loadMoreMessagesFromTop(
        timestamp: Long,
        conversationId: String,
        imContext: IMSdk.ImContext?,
        uiSetting: ImUiSetting?,
        callback: ChatViewCallback?
    ): List<MessageVo> {
        // Unlike the bottom loaders, this manager call takes the timestamp before the
        // conversationId.
        val historyMessages = IMMessageManager.getInstance().loadMoreMessagesFromTop(
            timestamp,
            conversationId,
            20,imContext
        )
        val messages = historyMessages.toMutableList()
        return toMessageVoList(conversationId, messages, imContext, uiSetting, callback)
    }

    /**
     * 从最新位置重新加载一页消息
     */
    internal suspend fun loadMoreMessagesFromTopBySdkReload(
        conversationId: String,
        iMSdk: IMSdk
    ): List<MessageVo> {
        // Long.MAX_VALUE is passed as the timestamp, a value that no stored timestamp exceeds.
        val historyMessages = IMMessageManager.getInstance().loadMoreMessagesFromTop(
            java.lang.Long.MAX_VALUE,
            conversationId,
            20,
            iMSdk.imContext
        )
        val messages = historyMessages.toMutableList()
        // Reloads go through handleMessagesByReload, which also fills mass-message chat names and
        // uses the sdk's own context and ui setting.
        return handleMessagesByReload(conversationId, messages, iMSdk)
    }


    /**
     * 单独发送已读回执
     * @param userId 发给谁
     * @param messageId 消息id
     * @param messageIds 取所有要回执消息id
     * @param iMSdk 当前IMSdk
     */
    internal suspend fun sendReadReceiptMessage(
        userId: String,
        messageId: String,
        messageIds: List<String>,
        iMSdk: IMSdk,
    ): Result2<SendMessageResponse> {
        // Both values are read from the sdk once, at the start of the send.
        val context = iMSdk.imContext
        val uiSetting = iMSdk.uiSetting


        // 查询结果为空时直接返回失败
        val checkResult = setOf(messageId).let {
            ConversationDbManager.queryConversations(
                it.toMutableSet(),
                context
            )
        } ?: return Result2.Failure(ApiException.create())

        if (o_2.N(checkResult) == null) {
            return Result2.Failure(ApiException.create())
        }


        // 创建消息
        val messageCreate = Message2.createEmpty(false)
        // The receipt content carries every id in messageIds, with both numeric fields set to 0L.
        val messageContent = IMReadReceiptMessageContent(messageIds, 0L, 0L)
        messageCreate.content = messageContent

        // Each receipt gets a newly generated message id, which is passed as aMsgId below.
        val msgSn = MessageIdBuilder.nextMessageId("")

        // The entity is addressed with messageId and userId; context!! throws if the sdk has no
        // context.
        val imMessageEntity = IMMessageSendManager.getInstance().createMessageEntityNotify(
            messageCreate,
            messageId,
            userId,
            "",
            aMsgId = msgSn,
            context = context!!
        )

        // The send result is returned as is; the read helper runs only when the send succeeds.
        val model = SendMessage.send(imMessageEntity, iMSdk)
        // the sent receipt is stored as the user's own: handled as one, it marks the messages read (and starts a burn)
        if (model is Result2.Success) iMSdk.readMessageHelper.handleMessages()
        return model

    }


    /**
     * Collects the user ids, at-mentions and quoted message ids of the given messages,
     * loads the related conversation, users and chat names, then builds the message views.
     */
    private suspend fun handleMessagesByReload(
        chatId: String?,
        messages: List<Message2>,
        sdk: IMSdk,
    ): List<MessageVo> {
        // An empty or null chatId, or a missing sdk context, returns an empty list before any
        // query.
        if (chatId.isNullOrEmpty()) return arrayListOf()
        val context = sdk.imContext ?: return arrayListOf()
        val msgMap = hashMapOf<String, MessageVo>()
        val shareUserId = context.getShareUserId()
        val atInfoList = arrayListOf<AtMessageHolder>()
        val originMidList = linkedSetOf<String>()
        // Maps each mass message's mid to the chat ids whose names must be loaded.
        val massChatIdMap = linkedMapOf<String, List<String>>()
        val result = arrayListOf<MessageVo>()
        // Plays the role of fullUids in toMessageVoList: the uids each message needs, keyed by
        // mid.
        var chatMap = mutableMapOf<String, MutableList<String>>()
        ChatMessageFormatter.clearCache()
        val conversationDb = ConversationDbManager.queryConversations(mutableSetOf(chatId), context).firstOrNull()
        messages.forEach { m ->
            val customColumnsInfo = conversationDb?.onlyTwo ?: 1
            // The onlyTwo value, or 1 without a conversation row, is stamped before any
            // toMessageVo call reads it.
            m.version = customColumnsInfo
            val mid = m.sender
            // The sender is added first, so every mid has a list; a null sender adds "".
            chatMap.getOrPut(m.mid) { mutableListOf() }.add(mid ?: "")
            val mids = m.extra
            val originMid = mids?.mids?.getOrNull(0) ?: ""
            // Only the first entry of extra.mids counts as the quoted parent, and a placeholder
            // holding just that mid stands in until the parent loads.
            if (!CollectionUtils.isEmpty(m.extra?.mids)) {
                originMidList.add(originMid)
                msgMap[originMid] = MessageVo(mid = originMid)
            }
            if (MessageCode.instance.isSubType15(m.type)) {
                val messageVo = m.toMessageVo(context)
                val atInfo = AtMessageHolder()
                atInfo.mid = m.mid
                atInfo.items = messageVo.atContent?.items
                atInfoList.add(atInfo)
                messageVo.atContent?.items?.forEach { item ->
                    // only user mentions carry a uid
                    if (item.type == "u") {
                        item.value?.let { chatMap.getOrPut(m.mid) { mutableListOf() }.add(it) }
                    }
                }
            }
            if (MessageCode.instance.isSubType26(m.type)) {
                val messageVo = m.toMessageVo(context)
                // The first 10 chat ids of a mass message are added as uids to look up.
                messageVo.massContent?.chatIds?.take(10)?.toList()?.forEach {
                    chatMap.getOrPut(m.mid) { mutableListOf() }.add(it)
                }
            }
            if (MessageCode.instance.isSubType81(m.type) || MessageCode.instance.isSubType18(m.type)) {
                val messageVo = m.toMessageVo(context)
                messageVo.uidTextContent?.operator?.let {
                    chatMap.getOrPut(m.mid) { mutableListOf() }.add(it)
                }
                messageVo.uidTextContent?.target?.forEach {
                    chatMap.getOrPut(m.mid) { mutableListOf() }.add(it)
                }
            }
            // The same first 10 chat ids are also kept per mid for the chat-name lookup below.
            if (MessageCode.instance.isSubType26(m.type)) {
                val messageVo = m.toMessageVo(context)
                val chatIds = messageVo.massContent?.chatIds ?: ArrayList<String>()
                massChatIdMap[m.mid] = chatIds.take(10).toList()
            }
            if (MessageCode.instance.isSubType27(m.type)) {
                val messageVo = m.toMessageVo(context)
                // A contact card adds its uid, or "" when the card has none.
                chatMap.getOrPut(m.mid) { mutableListOf() }.add(messageVo.contactCardContent?.uid ?: "")
            }
            if (ChatMessageFormatter.isIncomingFrom(m, shareUserId, sdk.uiSetting)) {
                chatMap.getOrPut(m.mid) { mutableListOf() }.add(m.sender ?: "")
            }
        }

        val originMessageMap = IMMessageManager.getInstance().queryMessageMapByMids(originMidList, context) ?: HashMap()
        // Names come back keyed by message mid and are read with chatNameMap[msgId] in the last
        // loop.
        val chatNameMap = ConversationApiManager.getMassConversationNameMap(massChatIdMap, context)
        val uidSet = chatMap.values.flatten().toSet()
        // Same choice as in toMessageVoList, written as a negation: only version 1 reads plain
        // user infos, and any other value reads chat member infos.
        val users = if ((conversationDb?.onlyTwo ?: 1) != 1) {
            IMGroupMemberManager.getInstance().getGroupMembersInfoConvertToUserInfo(chatId, uidSet, context)
        } else {
            IMUserManager.getUserinfoList(uidSet.toList(), context)
        }
        val userMap = users.associateBy { it.uid ?: "" }.toMutableMap()
        // Quoted at-messages add their holders before getAtMessageList runs, so their mentions
        // resolve in the same call.
        originMessageMap.values.toList().filter { MessageCode.instance.isSubType15(it.type) }.forEach { origin ->
            val messageVo = origin.toMessageVo(context)
            val atInfo = AtMessageHolder()
            atInfo.mid = origin.mid
            atInfo.items = messageVo.atContent?.items
            atInfoList.add(atInfo)
        }
        val atMessageMap = IMAtMessageManager.getInstance().getAtMessageList(chatId, atInfoList, context)

        // Each loaded parent replaces its placeholder with a full MessageVo carrying its mention
        // users and the conversation's aChatId.
        originMessageMap.forEach { entry ->
            val msgId = entry.value.mid
            val origin = originMessageMap[msgId]
            if (origin != null) {
                origin.toMessageVo(context)?.let { vo ->
                    val keys = atMessageMap.keys
                    if (keys.contains(vo.mid)) {
                        vo.userList = atMessageMap[msgId]
                    }
                    vo.targetChatId = conversationDb?.aChatId ?: ""
                    msgMap[msgId] = vo
                }
            }
        }

        val chatSettings = sdk.uiSetting
        messages.forEach { m ->
            val messageVo = m.toMessageVo(context)
            val msgId = messageVo.mid
            val originMid = m.extra?.mids?.getOrNull(0) ?: ""
            if (atMessageMap.keys.contains(m.mid)) {
                messageVo.userList = atMessageMap[msgId]
            }
            // Each uid the message needs maps to its loaded info, or null when none was found.
            messageVo.userInfoMap = chatMap[msgId]?.associateWith { userMap[it] }?.toMutableMap() ?: LinkedHashMap()
            messageVo.needsRefresh = IMChatMessageMultipleSelectObserver.SelectionState.isSelecting()
            if (MessageCode.instance.isSubType26(messageVo.msgType)) {
                // Mass messages receive the chat names loaded for their own mid.
                messageVo.massContent?.setChatNames(chatNameMap[msgId])
            }
            val text: CharSequence? =
                if (!MessageCode.instance.isSubType1(messageVo.msgType) && !MessageCode.instance.isSubType15(messageVo.msgType)) {
                    messageVo.messageBody
                } else {
                    val content = if (MessageCode.instance.isSubType15(messageVo.msgType)) {
                        IMMessageManager.getInstance().buildAtSpannable(
                            messageVo.atContent?.items,
                            messageVo.userList,
                            messageVo.isGroup,
                        )
                    } else {
                        messageVo.messageBody
                    }
                    // Link rules are applied in turn on the text linked so far, so links from
                    // every rule are kept.
                    if (chatSettings != null && chatSettings.regexConfig.headers.isNotEmpty()) {
                        var replaced: CharSequence? = null
                        try {
                            // No callback is passed to the link handler here, unlike in
                            // toMessageVoList.
                            chatSettings.regexConfig.headers.forEach { key, value ->
                                replaced = (replaced ?: content)?.replaceMatches(
                                    value.toRegex(IGNORE_CASE),
                                    handler = app.chat2.MatchLinkHandler(chatSettings, null, messageVo, key)
                                )
                            }
                        } catch (e: Exception) {
                            // A failure in any rule drops all links and keeps the unlinked text.
                            replaced = content
                        }
                        replaced
                    } else {
                        content
                    }
                }
            messageVo.messageBody = text
            val itemInfo = messageVo.buildContentMeta(chatSettings, false)
            messageVo.contentMeta = itemInfo
            // The quote is attached only when originMid was registered in the first pass; an
            // unloaded parent still attaches as its placeholder.
            if (msgMap.keys.contains(originMid)) {
                val quoteMessage = msgMap[originMid]
                if (quoteMessage != null) {
                    messageVo.quoteMessage?.imMessageVo = quoteMessage
                    val quoteUid = quoteMessage.senderUid
                    // The quoted sender gets a null entry only when there is no info for it yet.
                    if (quoteUid != null && messageVo.userInfoMap[quoteUid] == null) {
                        messageVo.userInfoMap[quoteUid] = null
                    }
                }
            }
            // Every message in the batch shares the conversation row's onlyTwo and aChatId,
            // falling back to 1 and "".
            messageVo.mediaType = conversationDb?.onlyTwo ?: 1
            messageVo.targetChatId = conversationDb?.aChatId ?: ""
            result.add(messageVo)
        }

        return result
    }
}
