/*
 * Request body that Gson writes with chatId under the JSON key id.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DissolveAndClearRequest(
    @field:SerializedName("id")
    var chatId: String? = ""
)
