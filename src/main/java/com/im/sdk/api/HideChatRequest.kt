/*
 * Request body whose non-null chatId and hideSequence are written as the JSON keys chat_id and
 * hide_sequence.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
internal data class HideChatRequest(
    @c_2("chat_id")
    var chatId: String,
    @c_2("hide_sequence")
    var hideSequence: Long
)
