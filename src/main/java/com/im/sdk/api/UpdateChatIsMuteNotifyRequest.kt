/*
 * Request body whose SerializedName annotations map both properties to snake_case JSON keys; the
 * mute flag is sent as an Int.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateChatIsMuteNotifyRequest(
    @SerializedName("chat_id")
    var chatId: String,
    @SerializedName("is_mute_notify")
    var isMuteNotify: Int
)
