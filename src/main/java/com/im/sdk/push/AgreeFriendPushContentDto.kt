package com.im.sdk.push

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Keep stops shrinking from renaming fields; target is a list, unlike BlockPushContentDto.
 */
@Keep
data class AgreeFriendPushContentDto(
    @JsonFieldName("operator") var operator: String? = "",
    @JsonFieldName("target") var target: List<String>? = null,
    @JsonFieldName("temId") var temId: String? = ""
)
