/*
 * Carries the certification tip groups with an error code and message, and items has no default,
 * so it must be passed.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class OfficialCertTipsResponse(
    @c_2("err_code")
    var errorCode: Int?=0,
    @c_2("err_msg")
    var errorMsg: String?="",
    var items: List<OfficialCertTipItemResponse>?)
