package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Id, name and auids have no JsonFieldName, so their JSON keys are the property names; type
 * defaults to 1.
 */
@Keep
data class CreateChatRequest(
        var id: String? = null,
        @field: JsonFieldName("achat_id")
        var aChatId: String? = null,
        var name: String? = null,
        var auids: List<String>? = null,
        var type: Int = 1
)
