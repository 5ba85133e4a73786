/*
 * Carries InviteLinkListItem entries plus an error code and message read from err_code and
 * err_msg.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InviteLinkListResponse(
    var items: List<InviteLinkListItem>? = null,
    @SerializedName("err_code")
    var errorCode: Int? = 0,
    @SerializedName("err_msg")
    var errorMsg: String? = ""
)
