package app.chat

import app.chat.res.IMSdk
import app.conversation.ConversationEntity
import app.group2.GroupInfo
import app.media.MediaInfo

/**
 * One row of the conversation list: a stored conversation with its mute and pin state and the
 * number of its unread messages.
 */
class Conversation(
    var chatId: String? = null,
    var aChatId: String = "",
    var type: Int? = null,
    var name: String? = null,
    var isMute: Boolean = false,
    var pinTime: Long = 0,
    var timeStamp: Long = 0,
    var unReadCount: Int? = 0,
) {
    /** The row's marker text and subtitle, set from the list's "mark" and "subtitle" updates. */
    var marker: String? = null

    var subtitle: String? = null

    /** Whether the chat holds a message that mentions the user (the list's "update_at" update). */
    var isUpdateAt: Boolean = false

    /** The other user of a two-person chat (empty for a group chat). */
    var uid: String? = null

    /** The row's last-message text as stored, and the text the row shows for it (sender prefix, draft mark). */
    var summary: CharSequence? = null

    var displayContent: CharSequence? = null

    /** The chat's newest message (sender and send state shown in the row). */
    var lastMessage: MessageVo? = null

    /** The chat's draft (the list entry's secondaryAction), shown in the row in place of the last message. */
    var draft: MessageVo? = null

    /** The id of the chat's newest message. */
    val lastMessageId: String? get() = lastMessage?.mid

    /** Flags of the last message and of the chat's user as the list was given them; a change redraws that part of the row. */
    var lastMessageFlag: Int = 0

    var userFlag: Int = 0

    /** The row's formatted time, and the avatar picture of a folder row with its resource id. */
    var timeText: CharSequence? = null

    var mediaInfo: MediaInfo? = null

    var avatarResId: String? = null

    /** Pinned conversations sort by the time they were pinned; others have 0. */
    fun getPrimarySortTime(): Long = pinTime

    /** The time of the conversation's last update. */
    fun getSecondarySortTime(): Long = timeStamp

    /** One row per chat: rows are equal when their chat ids are. */
    override fun equals(other: Any?): Boolean = other is Conversation && other.chatId == chatId

    override fun hashCode(): Int = chatId?.hashCode() ?: 0
}

fun ConversationEntity.toConversation(imContext: IMSdk.ImContext): Conversation = Conversation(
    chatId = chatId,
    aChatId = aChatId,
    type = type,
    name = name,
    isMute = isMute == 1,
    pinTime = if (isTop == 1) topTime ?: 0 else 0,
    timeStamp = timeStamp ?: 0,
)

fun List<ConversationEntity>.toConversationList(imContext: IMSdk.ImContext): List<Conversation> =
    map { it.toConversation(imContext) }

/**
 * A conversation row built from the combined list entry (`ConversationApiManager.getConversationList`):
 * its unread count, its last message, whose text the row shows (else the stored content).
 */
suspend fun GroupInfo.toConversation(imContext: IMSdk.ImContext): Conversation = Conversation(
    chatId = chatId,
    aChatId = aChatId,
    // a chat stored by its name alone has no type yet: two-person, as its missing onlyTwo is (state)
    type = level ?: 1,
    name = notice,
    isMute = muteFlag == true,
    pinTime = lastActive,
    timeStamp = joinTime,
    unReadCount = count,
).also {
    it.uid = uid
    it.lastMessage = primaryAction?.toMessageVo(imContext)
    it.draft = secondaryAction?.toMessageVo(imContext)
    it.summary = it.lastMessage?.messageBody ?: introduce
    it.isUpdateAt = showIntro
}

@JvmName("groupInfosToConversationList")
suspend fun List<GroupInfo>.toConversationList(imContext: IMSdk.ImContext): List<Conversation> =
    map { it.toConversation(imContext) }
