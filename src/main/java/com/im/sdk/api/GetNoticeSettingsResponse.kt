/*
 * Response listing notice setting items, each convertible through toTemplateEntity; items has no
 * default, unlike the error fields.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetNoticeSettingsResponse(
    var items: List<GetNoticeSettingsItem>?,
    @c_2("err_code")
    var errorCode: Int? = 0,
    @c_2("err_msg")
    var errorMsg: String? = ""
)
