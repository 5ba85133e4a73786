package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The asked messages' flags; a missing err_code reads as success.
 */
@Keep
data class MessageStatusResponse(
    var items: List<MessageStatusItem>? = null,
    @SerializedName("err_code") var errCode: Int? = null
)
