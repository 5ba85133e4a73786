/*
 * Envelope keeping content as a plain string; content has no default, so Gson leaves a missing id
 * null rather than empty.
 */
package com.im.sdk.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AgreeFriendPushDtoResponse(
    @SerializedName("content") var content: String?,
    @SerializedName("id") var id: String? = ""
)
