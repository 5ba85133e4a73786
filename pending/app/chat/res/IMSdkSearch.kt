package app.chat.res

import im.message.GlobalSearchMessagesLogic
import kotlinx.coroutines.launch
import message.MessageSearchRecord

/*
 * The IM client's (IMSdk's) message search the global search screens call: it hands on to
 * GlobalSearchMessagesLogic, whose searchers stand outside the build yet; it joins IMSdk once they do.
 */

/** Searches all chats' messages for the key; stops once more than limit chats have hits. */
fun IMSdk.searchRecords(
    key: String?,
    offset: Int,
    limit: Int,
    comparator: Comparator<MessageSearchRecord>?,
    callback: IMSdk.ResultCallback<MessageSearchRecord>,
) {
    val context = imContext ?: return
    scope.launch { GlobalSearchMessagesLogic.createDefault(context).searchMessagesWithLimit(key, offset, limit, comparator, callback) }
}

/** Searches the messages for the keyword with the searcher of the target type. */
fun IMSdk.searchMessages(
    keyword: String?,
    targetType: Int,
    comparator: Comparator<MessageSearchRecord>?,
    callback: IMSdk.ResultCallback<MessageSearchRecord>,
) {
    val context = imContext ?: return
    scope.launch { GlobalSearchMessagesLogic.createForType(targetType, context).searchMessages(keyword, 0, comparator, callback) }
}
