/*
 * Shared error envelope with an err_code integer defaulting to 0 and an err_msg string defaulting
 * to empty.
 */
package com.im.sdk.api.base

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommonResponse constructor(
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = "",
)
