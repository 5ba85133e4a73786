/*
 * Gson-mapped reply carrying privacy setting items with err_code and err_msg, where items is
 * matched by its field name.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class UserPrivacySettingResponse (
    var items: List<UserPrivacySettingItemResponse>? = null,

    @c_2("err_code")
    var errorCode: Int? = 0,

    @c_2("err_msg")
    var errorMsg: String? = ""
)
