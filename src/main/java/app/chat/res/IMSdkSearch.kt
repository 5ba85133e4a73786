package app.chat.res

import im.message.GlobalSearchMessagesLogic
import kotlinx.coroutines.launch
import app.chat.toMessageVo
import message.MessageSearchRecord

/*
 * The IM client's (IMSdk's) message search the global search screens call: it hands on to
 * GlobalSearchMessagesLogic, whose searchers stand outside the build yet; it joins IMSdk once they do.
 */

/**
 * Searches all chats' messages for the key, at most limit messages a chat, and stops once more than
 * limit chats have hits; each page comes back with the offset asked for.
 */
fun IMSdk.searchRecords(
    key: String?,
    offset: Int,
    limit: Int,
    comparator: Comparator<MessageSearchRecord>?,
    callback: IMSdk.ResultCallback<MessageSearchRecord>,
) {
    val context = imContext ?: return
    scope.launch {
        GlobalSearchMessagesLogic.createForType(limit, context).searchMessagesWithLimit(key, offset, limit, comparator, callback)
    }
}

/** Searches all chats' messages for the keyword; the pages come back with targetType (the request's number) as their offset. */
fun IMSdk.searchMessages(
    keyword: String?,
    targetType: Int,
    comparator: Comparator<MessageSearchRecord>?,
    callback: IMSdk.ResultCallback<MessageSearchRecord>,
) {
    val context = imContext ?: return
    scope.launch { GlobalSearchMessagesLogic.createDefault(context).searchMessages(keyword, targetType, comparator, callback) }
}

/**
 * The chat's messages mids (the global search's hits in one chat) as search rows: remark holds the
 * chat id, auid the sender's uid, styledName the message text on one line.
 */
suspend fun IMSdk.searchMessages(chatId: String, mids: List<String>): List<chat.model.ConversationDetail> {
    val context = imContext ?: return emptyList()
    val userId = cache.getShareUserId(context)
    return im.message.IMMessageManager.getInstance().queryMessagesByMids(mids.toSet(), context).map { message ->
        val body = message.toMessageVo(context).messageBody?.toString()?.trim()?.replace("\n", " ")
        chat.model.ConversationDetail().apply {
            remark = if (message.aChatId.isBlank()) message.chatId else message.aChatId
            amid = if (message.amid.isBlank()) message.mid else message.amid
            auid = message.sender ?: ""
            styledName = android.text.SpannableStringBuilder(body ?: "")
            status = message.status?.code
            createTime = message.createTime
            // The user's own messages are dated by server time, everyone else's by creation time.
            updateTime = if (message.sender == userId) message.serverTime else message.createTime
        }
    }
}

/** Searches one chat's messages for the keyword; the page comes back with the page asked for. */
fun IMSdk.searchMessages(
    chatId: String,
    keyword: String?,
    page: Int,
    comparator: Comparator<chat.model.ConversationDetail>?,
    callback: IMSdk.ResultCallback<chat.model.ConversationDetail>,
) {
    val context = imContext ?: return
    scope.launch { manager.IMChatMessageSearchLogic.create(chatId, context).search(keyword, page, comparator, callback) }
}
