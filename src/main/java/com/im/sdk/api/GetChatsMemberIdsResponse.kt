/*
 * Member-ids reply with a code and a list of GetChatsMemberIdsItemResponse entries, each read from
 * the JSON key of the same name.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetChatsMemberIdsResponse(
    @c_2("code") var code: Int? = 0,
    val items: List<GetChatsMemberIdsItemResponse?>? = null
)
