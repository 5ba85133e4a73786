/*
 * Gson-mapped reply carrying the bound third-party entries plus an error code and message, where
 * items stays null when absent.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetBindThirdPartListResponse(
    @c_2("items")
    var items: List<ThirdPartListResponse>? = null,
    @c_2("err_code")
    var errCode: Int? = 0,
    @c_2("err_msg")
    var errMsg:String = ""
)
