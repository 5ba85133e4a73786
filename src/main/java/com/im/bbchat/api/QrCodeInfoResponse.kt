package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * url has no JsonFieldName, so it binds by the property name itself.
 */
@Keep
data class QrCodeInfoResponse(
    var url: String?="",
    @JsonFieldName("err_code") var errorCode: Int?=0,
    @JsonFieldName("err_msg") var errorMsg: String?=""
)
