package app.chat.res

import im.message.GlobalSearchMessagesLogic
import kotlinx.coroutines.launch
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
