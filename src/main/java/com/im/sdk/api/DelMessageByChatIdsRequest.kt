/*
 * Carries chat_ids and a mids list that Gson writes under the JSON key except_mids; both default
 * to null.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DelMessageByChatIdsRequest(
        @field: SerializedName("chat_ids")
        var chatIds: List<String>? = null,
        @field: SerializedName("except_mids")
        var mids: List<String>? = null
)
