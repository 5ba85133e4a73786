/*
 * Gson-mapped reply to a user QR code request, carrying the code's id, owner uid, expiry value,
 * and an error code and message read from err_code and err_msg.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetUserQrCodeResponse(
    @field:SerializedName("id")
    var id: String? = "",
    var uid: String? = "",
    var expire: Long? = 0,
    @field:SerializedName("err_code")
    var errorCode: Int? = 0,
    @field:SerializedName("err_msg")
    var errorMsg: String? = "",
)
