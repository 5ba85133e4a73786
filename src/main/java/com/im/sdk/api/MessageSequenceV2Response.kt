package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The message ids past the asked sequence, and whether this page is the last one.
 */
@Keep
data class MessageSequenceV2Response(
    var items: List<MessageSequenceV2ItemResponse>? = null,
    @SerializedName("is_end") var isEnd: Boolean? = null
)
