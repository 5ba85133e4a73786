/*
 * Picks the group conversations to refresh and fetches their info and settings concurrently. Both
 * results are handed to the conversation manager, and notification events are posted optionally.
 * If either fetch fails, a network failure is returned before anything is written.
 */
package im.message

import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import app.im.dao.ConversationDbManager2
import chat2.ChatIdsNotifyEvent
import chat2.UserActionEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun refreshGroupList(
    ids: Set<String>?,
    context: IMSdk.ImContext,
    bool: Boolean,
    bool2: Boolean
): Result2<Any> {
    val existConversations = ConversationDbManager2.instance.getExistConversations(
        if (ids == null) null else ids.toList(), context
    )
    val chatIds = existConversations.map { it.chatId }
    val chatIdsList = chatIds.toList()
    // These are ids that were requested but are not stored locally, and the set is empty when ids
    // is null. For example, ids {a, b} with only a stored gives [b].
    val subtracted = ids?.let { it.subtract(chatIdsList.toSet()) }
    val subtractedList = subtracted?.toList() ?: emptyList()
    // Conversations lacking attributes, membership state or sequence are refreshed along with unknown ids
    val collection =
        if (bool) ids ?: mutableSetOf<String>() else existConversations.filter { conversation ->
            conversation.attr == null || conversation.isExistInGroup == null || conversation.tseq == null
        }.map { it.chatId }
            .let {
                // With bool set, the caller's ids are taken as given, or an empty set if null, and
                // the filter above is skipped.
                subtractedList.union(
                    it
                )
            }

    // With nothing to refresh, the call succeeds without any network calls.
    if (collection.isEmpty()) {
        return Result2.Success(Any())
    }
    return coroutineScope {
        val async = async {
            groupConversationInfoCall(collection, context)
        }
        val async2 = async {
            groupConversationSettingCall(collection, context)
        }
        val result = async.await()
        val result2 = async2.await()
        if (result !is Result2.Success || result2 !is Result2.Success) {
            return@coroutineScope Result2.Failure(ApiException.networkExceptionTypes())
        }
        // Both maps are keyed by chatId, and a later item with the same chatId replaces an earlier
        // one. A null response yields an empty map, and null setting items are dropped.
        val entityMap = result.value?.items?.map { it.toGroupConversationEntity() }
            ?.associateBy { it.chatId } ?: hashMapOf()
        val settingEntityMap = result2.value?.items?.mapNotNull { it?.toGroupConversationEntity() }
            ?.associateBy { it.chatId } ?: hashMapOf()
        ConversationApiManager.updateConversationEntities(
            collection.toList(), entityMap, settingEntityMap, context
        )
        // bool2 gates the user action and chat id notifications for the refreshed ids.
        if (bool2) {
            context.eventBus.post(UserActionEvent.create(collection.toList()))
            context.eventBus.post(ChatIdsNotifyEvent.create(collection.toMutableSet()))
        }
        Result2.Success(Any())
    }
}
