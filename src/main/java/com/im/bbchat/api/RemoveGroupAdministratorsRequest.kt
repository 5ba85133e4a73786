package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Only uid carries a JsonFieldName; id goes out under whatever name the serializer derives by
 * default.
 */
@Keep
data class RemoveGroupAdministratorsRequest(
    var id: String,
    @JsonFieldName("uid")
    var uid: String
)
