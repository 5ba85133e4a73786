/*
 * Wraps an error code, read from the JSON key err_code, and an optional list of item entries.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetGroupAuthInfoResponse(
    @SerializedName("err_code")
    var errCode: Int? = 0,
    val items: List<GetGroupAuthInfoItemResponse>? = null
)
