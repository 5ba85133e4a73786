/*
 * Gson-mapped reply reading the err_code and err_msg keys into an error code and message.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TransferGroupResponse (
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("err_msg")
    var errorMsg:String? = ""
)
