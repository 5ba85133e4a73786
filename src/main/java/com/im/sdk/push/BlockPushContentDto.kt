/*
 * Gson-mapped payload with an operator and one target string; both defaults apply when their keys
 * are missing.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlockPushContentDto(
    @SerializedName("operator") var operator: String? = "",
    @SerializedName("target") var target: String? = null
)
