/*
 * Reply with a version, a nullable items list and err_code, which defaults to zero.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhonePrefixListResponse(
    @SerializedName("ver") val ver: Int = 0,
    @SerializedName("items") val list: List<PhonePrefixItem>? = null,
    @SerializedName("err_code") var errorCode: Int?=0
)
