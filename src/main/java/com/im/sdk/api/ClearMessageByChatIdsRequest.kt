/*
 * Request listing the chat ids whose messages are cleared, with message ids sent as except_mids
 * through the mids property.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClearMessageByChatIdsRequest(
    @SerializedName("chat_ids") var chatIds: List<String>? = null,
    @SerializedName("except_mids") var mids: List<String>? = null
)
