/*
 * Wraps the chat item list with an error code and message; items may be null, and the code and
 * message default to 0 and an empty string.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetChatListResponse(var items: List<GetChatListItemResponse>? = null,
                               @SerializedName("err_code")
                               var errorCode: Int? = 0,
                               @SerializedName("err_msg")
                               var errorMsg: String? = "")
