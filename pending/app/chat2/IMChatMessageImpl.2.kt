package app.chat2

import account.getShareUserId
import app.chat.MessageVo
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat.toMessageVo
import app.media4.ChatMessageFormatter
import app.media4.buildContentMeta
import app.message.MessageCode
import app.message.isSubType15
import app.message.isSubType18
import app.message.isSubType81
import com.blankj.utilcode.util.j_2
import com.im.sdk.view.ChatView
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import im.message.AtMessageManager
import im.message.ConversationRepository
import im.message.IMGroupMemberManager
import im.message.IMMessageManager
import im.message.IMUserManager
import kotlin.text.RegexOption.IGNORE_CASE
import mention.AtMessageHolder
import spans.replaceMatches

object IMChatMessageImpl {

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
        val linkList = arrayListOf<MessageVo>()
        // A null or empty set of mids, or an empty chatId, returns an empty list without any
        // query.
        if (uidSet == null || uidSet.isEmpty()) {
            return linkList
        }
        if (chatId.isNullOrEmpty()) {
            return linkList
        }
        val shareUserId = getShareUserId(imContext)
        // The formatter cache is cleared before any message is converted, so nothing cached by an
        // earlier call leaks into this batch.
        ChatMessageFormatter.clearCache()
        val queryMessages = IMMessageManager.getInstance().queryMessagesByMids(uidSet, imContext)
        val messages = queryMessages?.toList()
        val conversation = ConversationRepository.getConversation(chatId, imContext)
        if (messages.isNullOrEmpty()) {
            return linkList
        }
        val messagesMap = hashMapOf<String, MessageVo>()
        val atMessageList = ArrayList<AtMessageHolder>()
        val extractUidList = LinkedHashSet<String>()
        // uids whose user infos each message needs, keyed by the message's mid
        val fullUids = LinkedHashMap<String, MutableList<String>>()
        for (message in messages) {
            // The version comes from the conversation and is 1 when the conversation is missing;
            // it is set before toMessageVo is called below.
            message.version = conversation?.onlyTwo ?: 1
            val uid = message.sender ?: ""
            // The sender is recorded for every message, as "" when it is absent, so each loaded
            // mid has an entry in fullUids.
            fullUids.getOrPut(message.mid){mutableListOf()}.add(uid)
            val parentMid = message.extra?.mids?.getOrNull(0) ?: ""
            if (!j_2.a(message.extra?.mids)) {
                extractUidList.add(parentMid)
                messagesMap[parentMid] = MessageVo(mid = parentMid)
            }

            if (MessageCode.isSubType15(message.type)) {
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

            if (MessageCode.isSubType26(message.type)) {
                val messageVo = message.toMessageVo(imContext)
                // Only the first ten chat ids of a message of this type add uids, which caps the
                // user lookups one message can cause.
                messageVo.massContent?.chatIds?.take(10)?.forEach {
                    fullUids.getOrPut(message.mid){mutableListOf()}.add(it)
                }
            }

            if (MessageCode.isSubType81(message.type) || MessageCode.isSubType18(message.type)) {
                val messageVo = message.toMessageVo(imContext)
                messageVo.uidTextContent?.operator?.let {
                    fullUids.getOrPut(message.mid){mutableListOf()}.add(it)
                }
                messageVo.uidTextContent?.target?.forEach {
                    fullUids.getOrPut(message.mid){mutableListOf()}.add(it)
                }
            }

            if (MessageCode.isSubType27(message.type)) {
                val messageVo = message.toMessageVo(imContext)
                fullUids.getOrPut(message.mid){mutableListOf()}.add(messageVo.contactCardContent?.uid ?: "")
            }

            if (ChatMessageFormatter.isIncomingFrom(message, shareUserId, imUiSetting)) {
                fullUids.getOrPut(message.mid){mutableListOf()}.add(message.sender ?: "")
            }
        }

        // Messages quoted by the loaded ones, keyed by mid
        val parentMidsMaps = IMMessageManager.getInstance().queryMessageMapByMids(extractUidList, imContext) ?: hashMapOf()
        val messagesValues = parentMidsMaps.values.toList()
        for (message in messagesValues) {
            if (MessageCode.isSubType15(message.type)) {
                val messageVo = message.toMessageVo(imContext)
                val atMessageHolder = AtMessageHolder()
                atMessageHolder.mid = message.mid
                atMessageHolder.items = messageVo.atContent?.items
                atMessageList.add(atMessageHolder)
            }
        }
        val allAtMessageMaps = AtMessageManager.getInstance().getAtMessageList(chatId, atMessageList,imContext)
        // The set removes duplicate uids, such as a sender who is also mentioned, so each is
        // fetched once.
        val allUids = fullUids.values.flatten().toSet()
        val version = conversation?.onlyTwo ?: 1
        // onlyTwo of 1, or no conversation at all, loads plain user infos; any other value loads
        // group member infos for this chat.
        val userInfoMap = when (version) {
            1 -> IMUserManager.instance.getUserinfoList(allUids.toList(),imContext)
            else -> IMGroupMemberManager.getInstance().getGroupMembersInfoConvertToUserInfo(chatId, allUids,imContext)
        }.associateBy { it.uid ?: "" }.toMutableMap()

        for (entry in parentMidsMaps.entries) {
            val atMessageVo = entry.value
            // The value is looked up again by its own mid, so a quoted message is rebuilt only
            // when its map key equals that mid.
            val atMessage = parentMidsMaps[atMessageVo.mid]
            atMessage?.let {
                val atMessageVoNew = it.toMessageVo(imContext)
                // userList is set only for mids that have a list in the at-message result;
                // otherwise it is left untouched.
                if (allAtMessageMaps?.keys?.contains(atMessageVoNew.mid) == true) {
                    atMessageVoNew.userList = allAtMessageMaps[atMessageVo.mid]
                }
                atMessageVoNew.targetChatId = conversation?.aChatId ?: ""
                // This replaces the placeholder MessageVo holding only the mid that the first loop
                // stored under the same key.
                messagesMap[atMessageVo.mid] = atMessageVoNew
            }
        }

        for (message in messages) {
            val messageVo = message.toMessageVo(imContext)
            val parentMid = message.extra?.mids?.getOrNull(0) ?: ""
            if (allAtMessageMaps?.keys?.contains(message.mid) == true) {
                messageVo.userList = allAtMessageMaps[messageVo.mid]
            }
            val uids = fullUids[messageVo.mid]
            // Each uid the message collected stays as a key even when no info was found, in which
            // case its value is null.
            messageVo.userInfoMap = uids?.associateBy({it}, {userInfoMap[it]})?.toMutableMap() ?: mutableMapOf()
            // Every message built while selection is active gets needsRefresh set to true.
            messageVo.needsRefresh = IMChatMessageMultipleSelectObserver.SelectionState.instance.isSelecting
            messageVo.messageBody = if (MessageCode.isSubType1(messageVo.msgType) || MessageCode.isSubType15(messageVo.msgType)) {
                val atMix = if (MessageCode.isSubType15(messageVo.msgType)) {
                    IMMessageManager.getInstance().buildAtSpannable(
                        messageVo.atContent?.items,
                        messageVo.userList,
                        messageVo.isGroup
                    )
                } else {
                    messageVo.messageBody
                }
                val regexConfig = imUiSetting?.regexConfig
                // Each configured rule is matched against the original text; the last match result wins
                if (regexConfig != null && regexConfig.rules.isNotEmpty()) {
                    var mix: CharSequence? = null
                    try {
                        // Every rule starts again from atMix, not from the previous result, so
                        // with rules A then B only B's links survive.
                        for ((key, value) in regexConfig.rules) {
                            // A malformed pattern throws here and drops to the catch, which falls
                            // back to the unlinked text for this message.
                            val regex: Regex = value.toRegex(IGNORE_CASE)
                            mix = atMix?.replaceMatches(
                                regex,
                                handler = MatchLinkHandler(
                                    imUiSetting,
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
                    // mix stays null when atMix is null or no rule produced output, so the text
                    // from before linking is kept.
                    mix ?: atMix
                } else {
                    atMix
                }
            } else {
               messageVo.messageBody
            }
            messageVo.contentMeta = messageVo.buildContentMeta(imUiSetting, false)
            // A message with no quote uses "" as parentMid, which matches only if "" was itself
            // stored as a key.
            if (messagesMap.keys.contains(parentMid)) {
                val messageVoContent = messagesMap[parentMid]
                messageVoContent?.let {
                    messageVo.quoteMessage?.imMessageVo = it
                    if (it.senderUid != null) {
                        // The quoted sender is added as a key with a null value when it is not
                        // already present, so its info can be looked up under that key; an
                        // existing value is not overwritten.
                        if (messageVo.userInfoMap[it.senderUid] == null) {
                            messageVo.userInfoMap[it.senderUid!!] = null
                        }
                    }
                }
            }

            messageVo.mediaType = conversation?.onlyTwo ?: 1
            messageVo.targetChatId = conversation?.aChatId ?: ""
            linkList.add(messageVo)
        }
        return linkList
    }

}
