/*
 * Gson-mapped payload with an operator, a list of targets and temId; every field has a default, so
 * JSON keys that are missing keep those defaults.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AgreeFriendPushContentDto(
    @SerializedName("operator") var operator: String? = "",
    @SerializedName("target") var target: List<String>? = null,
    @SerializedName("temId") var temId: String? = ""
)
