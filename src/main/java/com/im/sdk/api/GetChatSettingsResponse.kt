/*
 * Reply to the settings request: items binds by its field name, and status binds to err_code.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetChatSettingsResponse(
    val items: List<GetChatSettingsItem?>? = null,
    @c_2("err_code") var status: Int? = 0
)
