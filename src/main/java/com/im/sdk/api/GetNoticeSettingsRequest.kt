/*
 * Request carrying the sequence value, written as "sequence" and defaulting to 0.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetNoticeSettingsRequest(
    @c_2("sequence")
    var sequence: Long? = 0
)
