/*
 * Response with the member items plus an error code and message read from err_code and err_msg.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetChatsMembersListResponse(
        var items: List<GetChatsMembersListItem>? = null,

        @c_2("err_code")
        var errorCode: Int? = 0,
        @c_2("err_msg")
        var errorMsg: String? = ""
)
