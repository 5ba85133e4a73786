/*
 * Response holding relation items under the JSON key "items", plus a status that defaults to 0.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetRelationListResponse(
    @SerializedName("items")
    var items: MutableList<RelationItemResponse>?=null,
    var status:Int? = 0
)
