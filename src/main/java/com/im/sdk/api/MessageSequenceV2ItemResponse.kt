package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One message id the server holds past a sequence: its sequence, whether the user read it, and
 * its deletion flags.
 */
@Keep
data class MessageSequenceV2ItemResponse(
    var mid: String? = null,
    var sequence: Long? = null,
    @SerializedName("is_read") var isRead: Int? = 0,
    var status: Int? = 0
)
