package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * url has no SerializedName, so it binds by the property name itself.
 */
@Keep
data class QrCodeInfoResponse(
    var url: String?="",
    @SerializedName("err_code") var errorCode: Int?=0,
    @SerializedName("err_msg") var errorMsg: String?=""
)
