/*
 * Envelope with content as a plain string; because content lacks a default, a missing id comes out
 * null.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BlockPushDtoResponse(
    @SerializedName("content") var content: String?,
    @SerializedName("id") var id: String? = ""
)
