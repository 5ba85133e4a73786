package com.im.sdk.api

import androidx.annotation.Keep

/**
 * The message ids past the asked sequence.
 */
@Keep
data class MessageSequenceV2Response(
    var items: List<MessageSequenceV2ItemResponse>? = null
)
