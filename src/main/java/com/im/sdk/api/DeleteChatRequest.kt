/*
 * Request body Gson writes with snake_case names; chatId and hideSequence are required, and
 * exceptMids may be omitted.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeleteChatRequest(
    @SerializedName("chat_id")
    var chatId: String,
    @SerializedName("hide_sequence")
    var hideSequence: Long,
    @SerializedName("except_mids")
    var exceptMids: List<String>? = null,
)
