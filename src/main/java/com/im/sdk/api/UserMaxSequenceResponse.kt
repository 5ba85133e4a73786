/*
 * Response holding a nullable sequence, a status defaulting to 0, and an error message mapped from
 * err_msg.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserMaxSequenceResponse constructor(
    var sequence: Long? = null,
    var status:Int? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = null
)
