/*
 * Holds err_code and err_msg results, with declared defaults 0 and empty.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CancelBlockResponse(
    @c_2("err_code")
    var errorCode:Int?=0,
    @c_2("err_msg")
    var errorMsg:String?="",
)
