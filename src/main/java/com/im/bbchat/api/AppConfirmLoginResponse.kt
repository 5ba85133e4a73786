package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Absent "err_code" or "err_msg" keys leave the defaults 0 and an empty string.
 */
@Keep
data class AppConfirmLoginResponse(@JsonFieldName("err_code")
                                   var errorCode: Int? = 0,
                                   @JsonFieldName("err_msg")
                                   var errorMsg: String? = "")
