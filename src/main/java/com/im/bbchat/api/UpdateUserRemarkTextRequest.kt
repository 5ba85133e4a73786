package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Only remarkText is renamed to "remark_text"; uid keeps its property name.
 */
@Keep
data class UpdateUserRemarkTextRequest(
    @field:JsonFieldName("remark_text")
    var remarkText: String? = null,
    var uid: String? = null
)
