/*
 * Carries a nullable string list with err_code and err_msg, declared defaults zero and empty.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BlockMineResponse(
    val items: List<String>?,
    @c_2("err_code")
    var errorCode:Int?=0,
    @c_2("err_msg")
    var errorMsg:String?="",

    )
