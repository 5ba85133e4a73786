/*
 * Carries a reply's error code and message, read from err_code and err_msg.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class ReportInstallResponse(
    @c_2("err_code")
    var errCode:Int=0,
    @c_2("err_msg")
    var errMsg:String?=""
)
