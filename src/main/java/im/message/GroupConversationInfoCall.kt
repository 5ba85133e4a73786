/*
 * Wraps the ids, copied into a list, in a chat list request and returns the fetch result
 * unchanged.
 */
package im.message

import app.chat.res.IMSdk
import app.im.api.GetChatList
import com.im.sdk.api.GetChatListRequest
import com.im.sdk.api.GetChatListResponse
import app.result.Result2

suspend fun groupConversationInfoCall(
    collection: Collection<String>,
    context: IMSdk.ImContext
): Result2<GetChatListResponse> {
    return GetChatList.getChatList(GetChatListRequest(collection.toList()), context)
}
