package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

@Keep
data class GetUserQrCodeResponse(
    @field:JsonFieldName("id")
    var id: String? = "",
    var uid: String? = "",
    var expire: Long? = 0,
    @field:JsonFieldName("err_code")
    var errorCode: Int? = 0,
    @field:JsonFieldName("err_msg")
    var errorMsg: String? = "",
)
