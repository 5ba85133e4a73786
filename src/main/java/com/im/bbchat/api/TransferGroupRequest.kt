/*
 * Gson request body carrying a chat id and a target uid, both defaulting to empty strings.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TransferGroupRequest (
    @SerializedName("id")
    var chatId:String? = "",
    @SerializedName("target_id")
    var targetUid:String? = ""
)
