package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Kept for serialization; status defaults to 0 when the response omits it.
 */
@Keep
data class GetRelationListResponse(
    @JsonFieldName("items")
    var items: MutableList<RelationItemResponse>?=null,
    var status:Int? = 0
)
