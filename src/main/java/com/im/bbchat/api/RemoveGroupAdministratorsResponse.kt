/*
 * Decodes the error code and message returned after removing group administrators.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoveGroupAdministratorsResponse(
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = ""
)
