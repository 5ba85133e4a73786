/*
 * Fetches chat settings for the given ids, copied into a list, and returns the result unchanged.
 */
package im.message

import app.chat.res.IMSdk
import app.im.api.GetChatSettings
import com.im.sdk.api.GetChatSettingsResponse
import app.result.Result2

suspend fun groupConversationSettingCall(
    collection: Collection<String>,
    context: IMSdk.ImContext
): Result2<GetChatSettingsResponse> {
    return GetChatSettings.getChatSettings(collection.toList(), context)
}
