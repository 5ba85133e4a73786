package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/*
请求的时候， 取得授权，得到 auid， ak
 */
@Keep
data class GetAuthResponse(
    var ak: String? = "",
    var auid: String? = "",
    /*
    授权登录的码，相当于一个登陆的凭证
     */
    var authcode: String? = "",
    @c_2("err_code")
    var errorCode: Int? = 0,
    @c_2("err_msg")
    var errorMsg: String? = ""
)
