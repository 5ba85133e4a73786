package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *
 * Description: get group QR code Response
 */
@Keep
data class GetGroupQrCodeV2Response(
    var gid: String? = "",

    // expired Time
    var expire: Long? = 0L,

    @SerializedName("is_exist")
    var isExist: Boolean = false,

    @SerializedName("err_code")
    var errorCode: Int? = 0,

    @SerializedName("err_msg")
    var errorMsg: String? = ""
)
