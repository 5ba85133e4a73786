/*
 * Carries a list of device records with an error code and message, defaulting to code 0 and a null
 * list.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class MyDeviceResponse(
    var items: List<MyDeviceInfoItem>?=null,
    @c_2("err_code")
    var errorCode: Int?=0,
    @c_2("err_msg")
    var errorMsg: String?="") {

}
