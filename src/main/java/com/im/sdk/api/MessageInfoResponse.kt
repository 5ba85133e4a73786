package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The asked messages; a missing err_code reads as success.
 */
@Keep
data class MessageInfoResponse(
    var items: MutableList<MessageInfoItem>? = null,
    @SerializedName("err_code") var errorCode: Int? = null
)
