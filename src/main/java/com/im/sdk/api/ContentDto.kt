/*
 * Gson-mapped holder for the operator, other and target strings, each defaulting to an empty
 * string rather than null.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContentDto(
        @field:SerializedName("operator")
        var operator: String? = "",
        @field:SerializedName("other")
        var other: String? = "",
        @field:SerializedName("target")
        var target: String? = ""
)
