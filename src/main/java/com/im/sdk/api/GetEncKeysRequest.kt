/*
 * Request body sending a nullable list of chat ids under chat_ids.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class GetEncKeysRequest(
        @c_2("chat_ids")
        var chatIds: List<String>?
)
