/*
 * Request body serialized with the snake_case keys chat_id, is_top and local_time; the top flag is
 * an Int and local_time a Long.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateChatIsTopRequest(
    @SerializedName("chat_id")
    var chatId: String,
    @SerializedName("is_top")
    var isTop: Int,
    @SerializedName("local_time")
    var localTime: Long
)
