package app.chat.res

import android.content.Context
import app.chat.AmidPair
import app.chat.DraftBundle
import app.chat.MessageVo
import app.chat.model.ImUiSetting
import app.common.runOnGlobalIO
import app.group2.Message2
import chat.model.ImageMessageInfo
import cache.ChatSetReader
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.info.IMMessageExtra
import com.im.sdk.view.ChatListView
import im.ids.MessageIdBuilder
import im.ids.MessageReadUtils
import im.message.IMMessageManager
import im.message.IMMessageSendManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.WeakHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import app.media2.MediaFile
import app.media2.SelectVideo
import app.result.Result2
import com.blankj.utilcode.util.FileUtils
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.content.IMVoiceMediaMessageContent
import com.im.sdk.logic.content.VideoType
import im.message.IMMessageDraftManager
import app.im.api.CreateChatApi
import com.im.sdk.api.CreateChatRequest
import im.ids.MessageIdNormalizer
import java.io.File
import chat.ChatTarget
import chat2.MessageSender
import com.im.bbchat.manager.GroupManager
import com.im.sdk.logic.content.IMContactCardMessageContent
import chat.model.GroupInfoChange
import im.command.helper.HandleQuitGroupMessagesContinuation

/*
 * The IM client's (IMSdk's) chat members the chat screens call: they hand on to the chat list view
 * and to IMMessageSendManager, which stand outside the build yet; they join IMSdk once those do.
 */

/** What the IM client holds for its chat screens: the preloaded chat's messages. */
private class ChatState(imSdk: IMSdk) {
    /** The messages loaded for a chat, published as (chat id, messages). */
    val chatMessages = MutableStateFlow(Pair("", listOf<MessageVo>()))

    /** The chat whose messages are preloaded ("" when none) and the flow they come on. */
    var chatKey = Pair("", chatMessages)
}

private val chatStates = WeakHashMap<IMSdk, ChatState>()

private val IMSdk.chatState: ChatState
    get() = synchronized(chatStates) { chatStates.getOrPut(this) { ChatState(this) } }

/** The messages loaded for a chat, published as (chat id, messages). */
val IMSdk.chatMessages: MutableStateFlow<Pair<String, List<MessageVo>>>
    get() = chatState.chatMessages

/** The chat whose messages are preloaded ("" when none) and the flow they come on. */
var IMSdk.chatKey: Pair<String, MutableStateFlow<Pair<String, List<MessageVo>>>>
    get() = chatState.chatKey
    set(value) {
        chatState.chatKey = value
    }

/** The message list of the app chat chatId, for the signed-in user, with the host's settings and delegate. */
fun IMSdk.createChatListView(chatId: String, context: Context): ChatListView =
    ChatListView.create(context, this)
        .createChat(chatId, ChatSetReader.getAccessKey(imContext), null, uiSetting ?: ImUiSetting(), delegate)

/** Sends the text to the app chat aChatId as the message amid, quoting the messages quoteIds. */
fun IMSdk.sendTextMessage(aChatId: String, amid: String, text: String, quoteIds: List<String>?) {
    sendNewMessage(aChatId, amid, IMTextMessageContent().apply { this.text = text }, quoteIds)
}

/** Sends the mentions and text parts to the app chat aChatId as the message amid, quoting quoteIds. */
fun IMSdk.sendAtMessage(aChatId: String, amid: String, items: List<AtMessageContentItem>, quoteIds: List<String>?) {
    sendNewMessage(aChatId, amid, IMAtMessageContent().apply { this.items = items }, quoteIds)
}

/** Stores the content as a message amid of the app chat aChatId (the quoted mids in its extra) and sends it. */
private fun IMSdk.sendNewMessage(aChatId: String, amid: String, content: IMMessageContent, quoteIds: List<String>?) {
    val context = imContext ?: return
    runOnGlobalIO {
        val m = Message2.createEmpty()
        m.amid = amid
        m.aChatId = aChatId
        m.content = content
        if (!quoteIds.isNullOrEmpty()) m.extra = IMMessageExtra().apply { mids = quoteIds }
        val key = ChatSetReader.getAccessKey(context)
        val chatId = MessageReadUtils.buildChatId(aChatId, key)
        onSendResult(IMMessageSendManager.getInstance()
            .sendMessage(m, chatId, MessageIdNormalizer.normalizeMessageId(amid, key), this, false, false, null))
    }
}

/** Sends each image (its message amid, path, whether the original) to the app chat aChatId, without a caption. */
fun IMSdk.sendImages(aChatId: String, images: List<ImageMessageInfo>) {
    images.forEach { runOnGlobalIO { sendImageListCoroutine(aChatId, it, "", this) } }
}

/** Sends a location (address, description, latitude, longitude, map zoom) to the app chat aChatId as the message amid. */
fun IMSdk.sendLocationMessage(aChatId: String, amid: String, address: String?, desc: String?, lat: String?, lon: String?, zoom: Float?) {
    runOnGlobalIO {
        IMMessageSendManager.getInstance().sendLocationMessage(aChatId, amid, address ?: "", desc ?: "", lat ?: "", lon ?: "", zoom, this)
    }
}

/** Forwards the stored message mid to the app chat aChatId as its message amid. */
fun IMSdk.forwardMessage(aChatId: String, amid: String, mid: String) {
    runOnGlobalIO { IMMessageSendManager.getInstance().sendForwardMessage(aChatId, amid, mid, this) }
}

/** Forwards each stored message (forwardAmid) to the app chat aChatId as its new message (newAmid). */
fun IMSdk.forwardMessages(aChatId: String, pairs: List<AmidPair>) {
    runOnGlobalIO {
        createSingleChat(aChatId)
        val key = ChatSetReader.getAccessKey(imContext)
        pairs.forEach { IMMessageSendManager.getInstance().sendForwardMessage(aChatId, it.newAmid, MessageIdNormalizer.normalizeMessageId(it.forwardAmid, key), this) }
    }
}

/**
 * Creates the single chat aChatId with its peer on the IM server, as IMSdk.createChat does, so a send to a friend
 * with no chat there yet is taken (the server keeps one chat of two users); a group's chat is made with the group.
 */
private suspend fun IMSdk.createSingleChat(aChatId: String) {
    val target = ChatTarget.parse(aChatId)
    val context = imContext ?: return
    if (target.isSingle) CreateChatApi.execute(CreateChatRequest(aChatId = aChatId, auids = listOf(target.targetId)), context)
}

/** Sends the text to each of the app chats chatIds, as a new message of the forward traceId in each. */
fun IMSdk.forwardText(text: String, chatIds: List<String>, traceId: String) {
    chatIds.forEach { sendTextMessage(it, MessageIdBuilder.nextMessageId(traceId), text, null) }
}

/** Sends the stored message mid (one whose send failed) again, then calls onDone on the main thread. */
fun IMSdk.retryFailedMessages(mid: String?, onDone: () -> Unit) {
    val context = imContext ?: return
    runOnGlobalIO {
        IMMessageManager.getInstance().queryMessageEntitiesByMids(setOf(mid ?: ""), context).forEach {
            IMMessageSendManager.getInstance().sendExistMessage(it, im = this)
        }
        withContext(Dispatchers.Main) { onDone() }
    }
}

/**
 * Hands a send's result to the host: nothing to tell, as the message's row holds its state (a failed
 * one offers RESEND); the delegate's onError is for an expired session, which signs the user out.
 */
@Suppress("UNUSED_PARAMETER")
fun IMSdk.onSendResult(result: Result2<*>) = Unit

/** Sends the recorded voice file (duration in ms) to the app chat aChatId as the message amid. */
fun IMSdk.sendVoiceMessage(duration: Long, file: File, aChatId: String, amid: String) {
    runOnGlobalIO {
        val content = IMVoiceMediaMessageContent.Companion.createFromFilePath(file.absolutePath, duration.toInt(), file.length())
            ?: return@runOnGlobalIO
        onSendResult(IMMessageSendManager.getInstance().sendMediaMessage(aChatId, amid, content, this))
    }
}

/**
 * Sends the video at path (duration in ms) to the app chat aChatId as the message amid: the video
 * and its first frame (the poster) are put into the media cache and uploaded with the message.
 */
fun IMSdk.sendVideo(path: String, duration: Long, aChatId: String, amid: String) {
    val oss = oss ?: return
    runOnGlobalIO {
        val file = File(path)
        val media = MediaFile(path, 0, 0, 0, file.length(), duration, ByteArray(0), FileUtils.getFileExtension(path))
        val select = SelectVideo(oss)
        val video = select.selectDefault(media, VideoType.getVideoType()) ?: return@runOnGlobalIO
        val poster = select.selectPoster(media) ?: return@runOnGlobalIO
        val content = IMVideoMediaMessageContent.createContent(path, duration, poster.width ?: 0, poster.height ?: 0)
            ?: return@runOnGlobalIO
        content.objectId = video.text
        content.fileType = video.fileType
        content.size = file.length()
        content.poster = IMVideoMediaMessageContent.PosterItem(
            objectId = poster.text, width = (poster.width ?: 0).toFloat(), height = (poster.height ?: 0).toFloat(), fileType = poster.fileType
        )
        onSendResult(IMMessageSendManager.getInstance().sendMediaMessage(aChatId, amid, content, this))
    }
}

/** Sends the file (a path or content uri) to the app chat aChatId as the message amid. */
fun IMSdk.sendFile(aChatId: String, amid: String, uri: String) {
    runOnGlobalIO {
        val content = IMAttachmentMediaMessageContent.fromFilePath(uri) ?: return@runOnGlobalIO
        onSendResult(IMMessageSendManager.getInstance().sendMediaMessage(aChatId, amid, content, this))
    }
}

/** Forwards each selected message (its amid) to each of the app chats chatIds, as a new message of the forward traceId. */
fun IMSdk.forwardMessages(amids: List<String?>?, chatIds: List<String>, traceId: String, mode: Int) {
    chatIds.forEach { chatId ->
        forwardMessages(chatId, amids.orEmpty().filterNotNull().map { AmidPair(MessageIdBuilder.nextMessageId(traceId), it) })
    }
}

/** Saves the mentions and text parts as the draft amid of the app chat aChatId (the quoted mids in its extra). */
suspend fun IMSdk.saveAtDraft(items: List<AtMessageContentItem?>, aChatId: String, amid: String, quoteIds: List<String>?) {
    saveDraft(aChatId, amid, IMAtMessageContent().apply { this.items = items.filterNotNull() }, quoteIds)
}

/** Saves the text as the draft amid of the app chat aChatId (the quoted mids in its extra). */
suspend fun IMSdk.saveNormalDraft(text: String, aChatId: String, amid: String, quoteIds: List<String>?) {
    saveDraft(aChatId, amid, IMTextMessageContent().apply { this.text = text }, quoteIds)
}

/** Stores the content as the draft of the app chat aChatId, keyed like getDraft and deleteDraft. */
private suspend fun IMSdk.saveDraft(aChatId: String, amid: String, content: IMMessageContent, quoteIds: List<String>?) {
    val context = imContext ?: return
    val m = Message2.createEmpty()
    m.amid = amid
    m.aChatId = aChatId
    m.content = content
    if (!quoteIds.isNullOrEmpty()) m.extra = IMMessageExtra().apply { mids = quoteIds }
    IMMessageDraftManager.getInstance().createMessageDraftEntity(m, aChatId, aChatId, amid, context)
}

/** The draft of the app chat aChatId, or null when it has none. */
suspend fun IMSdk.getDraft(aChatId: String): DraftBundle? {
    val context = imContext ?: return null
    return IMMessageDraftManager.getInstance().getDraftMessage(aChatId, context)
}

/** Deletes the draft of the app chat aChatId. */
suspend fun IMSdk.deleteDraft(aChatId: String) {
    val context = imContext ?: return
    IMMessageDraftManager.getInstance().deleteDraftMessage(aChatId, true, context)
}

/**
 * Invites each item's user to the item's group (the group id of its chat), then calls onSuccess,
 * or onError when the server refused a group's invite, on the main thread.
 */
fun IMSdk.inviteToGroup(items: List<MessageSender.InviteItem>, onSuccess: () -> Unit, onError: () -> Unit) {
    runOnGlobalIO {
        val results = items.groupBy { it.chatId }.map { (chatId, invites) ->
            GroupManager.getInstance().addMembers(ChatTarget.parse(chatId).targetId, invites.mapTo(mutableListOf<String?>()) { it.targetId })
        }
        withContext(Dispatchers.Main) { if (results.all { it is Result2.Success }) onSuccess() else onError() }
    }
}

/** Deletes the user's messages amids of the app chat aChatId, on the server and here (the chat's delete action). */
suspend fun IMSdk.deleteMessages(aChatId: String, amids: List<String>?) {
    val context = imContext ?: return
    val key = ChatSetReader.getAccessKey(context)
    IMMessageManager.getInstance().deleteMessagesByMids(
        MessageReadUtils.buildChatId(aChatId, key),
        amids.orEmpty().map { im.ids.MessageIdNormalizer.normalizeMessageId(it, key) }.toMutableList(),
        oss, context
    )
}

/**
 * Sends each target's contact card (the user of its cardChatId) to its app chat as its message
 * amid; onSent gets each send's result and onDone runs after the last, on the main thread.
 */
fun IMSdk.shareContactCards(targets: List<IMSdk.ShareTarget>, onSent: (IMSdk.ShareTarget, Result2<*>) -> Unit, onDone: () -> Unit) {
    val context = imContext ?: return
    runOnGlobalIO {
        val key = ChatSetReader.getAccessKey(context)
        targets.forEach { target ->
            createSingleChat(target.toChatId)
            val uid = ChatTarget.parse(target.cardChatId).targetId
            val m = Message2.createEmpty()
            m.amid = target.amid
            m.aChatId = target.toChatId
            m.content = IMContactCardMessageContent(uid, uid)
            val result = IMMessageSendManager.getInstance().sendMessage(m, MessageReadUtils.buildChatId(target.toChatId, key),
                MessageIdNormalizer.normalizeMessageId(target.amid, key), this@shareContactCards, false, false, null)
            onSendResult(result)
            withContext(Dispatchers.Main) { onSent(target, result) }
        }
        withContext(Dispatchers.Main) { onDone() }
    }
}

/** Removes here the chat of the group groupId that the user uid quit (as a quit command does). */
fun IMSdk.quitGroupChat(groupId: String, uid: String?) = removeGroupChat(groupId)

/** Removes here the chat of the group groupId that the user uid dissolved. */
fun IMSdk.disbandGroup(groupId: String, uid: String?) = removeGroupChat(groupId)

private fun IMSdk.removeGroupChat(groupId: String) {
    val context = imContext ?: return
    val aChatId = ChatTarget.GROUP_PREFIX + groupId
    runOnGlobalIO {
        HandleQuitGroupMessagesContinuation(context)(listOf(MessageReadUtils.buildChatId(aChatId, ChatSetReader.getAccessKey(context))))
        withContext(Dispatchers.Main) {
            delegate?.onGroupInfoChanged(listOf(GroupInfoChange(mutableSetOf(aChatId), GroupInfoChange.GroupChangeType.GROUP_QUIT)))
        }
    }
}
