/*
 * Gson reply carrying a version, the items JSON array exposed as list, and an error code.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CityListResponse(
    @SerializedName("ver")
    val ver: Int = 0,
    @SerializedName("items")
    val list: List<CityItem>? = null,
    @SerializedName("err_code")
    var errorCode: Int? = 0
)
