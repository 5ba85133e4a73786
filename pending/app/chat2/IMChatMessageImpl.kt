package app.chat2

import com.blankj.utilcode.util.j_2
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import app.group2.Message2
import app.media4.ChatMessageFormatter
import formatter.buildChatItemInfo
import app.chat.res.IMSdk
import im.message.ConversationApiManager
import manager.ConversationRepository
import manager.IMAtMessageManager
import im.message.IMGroupMemberManager
import im.message.IMMessageManager
import im.message.IMUserManager
import mention.AtMessageInfo
import app.message.MessageCode
import message.isSubType15
import message.isUidOperatorMessage
import message.isUidTextMessage
import user.getShareUserId
import app.chat.MessageVo
import app.drawable2.toMessageVo

class IMChatMessageImpl {

    /**
     * Collects the user ids, at-mentions and quoted message ids of the given messages,
     * loads the related conversation, users and chat names, then builds the message views.
     */
    private suspend fun handleMessagesByReload(
        chatId: String?,
        messages: List<Message2>,
        sdk: IMSdk,
    ): List<MessageVo> {
        // A null or empty chat id yields an empty list without touching the database or loading
        // any users.
        if (chatId.isNullOrEmpty()) return arrayListOf()
        val context = sdk.context
        val msgMap = hashMapOf<String, MessageVo>()
        val shareUserId = getShareUserId(context)
        val atInfoList = arrayListOf<AtMessageInfo>()
        val originMidList = linkedSetOf<String>()
        val massChatIdMap = linkedMapOf<String, List<String>>()
        val result = arrayListOf<MessageVo>()
        var chatMap = mutableMapOf<String, MutableList<String>>()
        ChatMessageFormatter.getInstance()
        val conversationDb = ConversationRepository.getConversation(chatId, context)
        messages.forEach { m ->
            val customColumnsInfo = conversationDb?.customColumnsInfo ?: 1
            m.customColumnsInfo = customColumnsInfo
            val mid = m.fromUid
            // Every message gets a uid list keyed by its own id, even when the sender is null, so
            // the userMap lookup further down always has an entry to build from.
            chatMap.getOrPut(m.msgId) { mutableListOf() }.add(mid ?: "")
            val mids = m.extra
            val originMid = mids?.mids?.getOrNull(0) ?: ""
            // Only the first quoted id is used; a placeholder view is stored under it first, so
            // the quote lookup below still finds an entry when the original message cannot be
            // loaded.
            if (!j_2.a(m.extra?.mids)) {
                originMidList.add(originMid)
                msgMap[originMid] = MessageVo(0L, "", text = "", msgId = originMid)
            }
            if (MessageCode.isSubType15(m.type)) {
                val messageVo = m.toMessageVo(context)
                val atInfo = AtMessageInfo()
                atInfo.msgId = m.msgId
                atInfo.items = messageVo.atContent?.items
                atInfoList.add(atInfo)
                messageVo.atContent?.items?.forEach { item ->
                    // only user mentions carry a uid
                    if (item.type == "u") {
                        item.value?.let { chatMap.getOrPut(m.msgId) { mutableListOf() }.add(it) }
                    }
                }
            }
            if (MessageCode.isMassMessage(m.type)) {
                val messageVo = m.toMessageVo(context)
                // At most the first ten target chat ids are collected for a mass message, matching
                // the ten kept in massChatIdMap for name lookup.
                messageVo.massContent?.chatIds?.take(10)?.toList()?.forEach {
                    chatMap.getOrPut(m.msgId) { mutableListOf() }.add(it)
                }
            }
            if (MessageCode.isUidOperatorMessage(m.type) || MessageCode.isUidTextMessage(m.type)) {
                val messageVo = m.toMessageVo(context)
                messageVo.uidTextContent?.operator?.let {
                    chatMap.getOrPut(m.msgId) { mutableListOf() }.add(it)
                }
                messageVo.uidTextContent?.target?.forEach {
                    chatMap.getOrPut(m.msgId) { mutableListOf() }.add(it)
                }
            }
            if (MessageCode.isMassMessage(m.type)) {
                val messageVo = m.toMessageVo(context)
                val chatIds = messageVo.massContent?.chatIds ?: ArrayList<String>()
                massChatIdMap[m.msgId] = chatIds.take(10).toList()
            }
            if (MessageCode.isContactCard(m.type)) {
                val messageVo = m.toMessageVo(context)
                chatMap.getOrPut(m.msgId) { mutableListOf() }.add(messageVo.contactCardContent?.uid ?: "")
            }
            if (ChatMessageFormatter.needsSenderInfo(m, shareUserId, sdk.chatSettings)) {
                chatMap.getOrPut(m.msgId) { mutableListOf() }.add(m.fromUid ?: "")
            }
        }

        val originMessageMap = IMMessageManager.getInstance().queryMessageMapByMids(originMidList, context) ?: HashMap()
        val chatNameMap = ConversationApiManager.getChatNames(massChatIdMap, context)
        val uidSet = chatMap.values.flatten().toSet()
        // A customColumnsInfo other than 1 loads users as members of this chat; a missing
        // conversation counts as 1 and loads them as plain users.
        val users = if ((conversationDb?.customColumnsInfo ?: 1) != 1) {
            IMGroupMemberManager.getInstance().getMembers(chatId, uidSet, context)
        } else {
            IMUserManager.getUsers(uidSet.toList(), context)
        }
        // Users without a uid are grouped under the empty-string key, and a later user with the
        // same uid replaces an earlier one.
        val userMap = users.associateBy { it.uid ?: "" }.toMutableMap()
        // Quoted originals of the mention type are added to the same mention batch so their
        // mentioned users are resolved in the single getAtMessageMap call.
        originMessageMap.values.toList().filter { MessageCode.isSubType15(it.type) }.forEach { origin ->
            val messageVo = origin.toMessageVo(context)
            val atInfo = AtMessageInfo()
            atInfo.msgId = origin.msgId
            atInfo.items = messageVo.atContent?.items
            atInfoList.add(atInfo)
        }
        val atMessageMap = IMAtMessageManager.getInstance().getAtMessageMap(chatId, atInfoList, context)

        originMessageMap.forEach { entry ->
            val msgId = entry.value.msgId
            val origin = originMessageMap[msgId]
            if (origin != null) {
                origin.toMessageVo(context)?.let { vo ->
                    val keys = atMessageMap.keys
                    if (keys.contains(vo.msgId)) {
                        vo.atUsers = atMessageMap[msgId]
                    }
                    vo.conversationName = conversationDb?.name ?: ""
                    // This replaces the placeholder stored for the quoted id, so the quote then
                    // shows the loaded original; ids that failed to load keep the placeholder.
                    msgMap[msgId] = vo
                }
            }
        }

        val chatSettings = sdk.chatSettings
        messages.forEach { m ->
            val messageVo = m.toMessageVo(context)
            val msgId = messageVo.msgId
            val originMid = m.extra?.mids?.getOrNull(0) ?: ""
            if (atMessageMap.keys.contains(m.msgId)) {
                messageVo.atUsers = atMessageMap[msgId]
            }
            // Each uid collected for this message maps to its loaded user, or to null when none
            // was found, so the map keeps one entry per collected uid.
            messageVo.userMap = chatMap[msgId]?.associateWith { userMap[it] }?.toMutableMap() ?: LinkedHashMap()
            messageVo.selectMode = IMChatMessageMultipleSelectObserver.SelectState.selectMode
            if (messageVo.isMassMessage) {
                messageVo.massContent?.setChatNames(chatNameMap[msgId])
            }
            val text: CharSequence? =
                if (!MessageCode.isTextMessage(messageVo.type) && !MessageCode.isSubType15(messageVo.type)) {
                    messageVo.content
                } else {
                    val content = if (MessageCode.isSubType15(messageVo.type)) {
                        IMMessageManager.getInstance().buildAtText(
                            messageVo.atContent?.items,
                            messageVo.selfUid,
                            messageVo.isSelf,
                        )
                    } else {
                        messageVo.content
                    }
                    // Replacements are applied in turn on the text built so far, so a later key
                    // can match text inserted by an earlier value. For example, with "a"→"b" and
                    // then "b"→"c", the text "a" becomes "c".
                    if (chatSettings != null && chatSettings.textSettings.replacements.isNotEmpty()) {
                        var replaced: CharSequence? = null
                        try {
                            chatSettings.textSettings.replacements.forEach { key, value ->
                                replaced = (replaced ?: content ?: "").toString()
                                    .replace(key.toString(), value.toString())
                            }
                        } catch (e: Exception) {
                            // If any replacement throws, every change is dropped and the
                            // unreplaced content is shown.
                            replaced = content
                        }
                        replaced
                    } else {
                        content
                    }
                }
            messageVo.displayText = text
            val itemInfo = buildChatItemInfo(messageVo, chatSettings)
            messageVo.chatItemInfo = itemInfo
            if (msgMap.keys.contains(originMid)) {
                val quoteMessage = msgMap[originMid]
                if (quoteMessage != null) {
                    messageVo.quoteVo?.setImMessageVo(quoteMessage)
                    val quoteUid = quoteMessage.fromUid
                    // The quoted sender is added with a null user only when no user is already
                    // stored for that uid, so a loaded user is never overwritten.
                    if (quoteUid != null && messageVo.userMap[quoteUid] == null) {
                        messageVo.userMap[quoteUid] = null
                    }
                }
            }
            // These are set after buildChatItemInfo, so that call sees the values from
            // toMessageVo, not these.
            messageVo.customColumnsInfo = conversationDb?.customColumnsInfo ?: 1
            messageVo.conversationName = conversationDb?.name ?: ""
            result.add(messageVo)
        }

        return result
    }
}
