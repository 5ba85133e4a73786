package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Id, name and auids have no SerializedName, so their JSON keys are the property names; type
 * defaults to 1.
 */
@Keep
data class CreateChatRequest(
        var id: String? = null,
        @field: SerializedName("achat_id")
        var aChatId: String? = null,
        var name: String? = null,
        var auids: List<String>? = null,
        var type: Int = 1
)
