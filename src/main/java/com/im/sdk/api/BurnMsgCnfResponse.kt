/*
 * Holds message sequence items and a nullable error code, read from the JSON keys items and
 * err_code.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BurnMsgCnfResponse(
    var items: List<MessageSequenceV2ItemResponse>? = null,
    @SerializedName("err_code") var errCode: Int?
)
