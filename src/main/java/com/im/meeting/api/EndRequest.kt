/*
 * Request body sending one required status value under the key status.
 */
package com.im.meeting.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EndRequest(
    @SerializedName("status")
    var status: Int,
)
