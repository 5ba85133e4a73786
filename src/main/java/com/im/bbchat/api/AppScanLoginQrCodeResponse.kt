package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/*
        {
          "err_code": 0,
          "err_msg": ""
        }
     */
@Keep
data class AppScanLoginQrCodeResponse(@JsonFieldName("err_code")
                                      var errorCode: Int? = 0,
                                      @JsonFieldName("err_msg")
                                      var errorMsg: String? = "")
