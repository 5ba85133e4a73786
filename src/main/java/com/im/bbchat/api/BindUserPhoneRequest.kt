package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// 绑定手机
@Keep
data class BindUserPhoneRequest(
        /*
        手机号
         */
        var phone: String? = null,
        /*
        国家码
         */
        var prefix: String? = null,
        /*
        验证码
         */
        var code: String? = null,
        /**
         * 旧的绑定手机号验证码
         */
        @SerializedName("old_code")
        var oldCode: String? = null
)
