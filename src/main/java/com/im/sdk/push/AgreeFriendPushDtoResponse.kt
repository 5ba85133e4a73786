package com.im.sdk.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Content is a raw string, parsed again as AgreeFriendPushContentDto separately.
 */
@Keep
data class AgreeFriendPushDtoResponse(
    @JsonFieldName("content") var content: String?,
    @JsonFieldName("id") var id: String? = ""
)
