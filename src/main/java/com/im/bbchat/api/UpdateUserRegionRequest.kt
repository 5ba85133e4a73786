/*
 * Request body whose region property is serialized under the JSON key region_id.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserRegionRequest(
    @field:SerializedName("region_id")
    var region: String
)
