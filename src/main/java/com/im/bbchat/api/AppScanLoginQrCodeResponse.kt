package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/*
        {
          "err_code": 0,
          "err_msg": ""
        }
     */
@Keep
data class AppScanLoginQrCodeResponse(@SerializedName("err_code")
                                      var errorCode: Int? = 0,
                                      @SerializedName("err_msg")
                                      var errorMsg: String? = "")
