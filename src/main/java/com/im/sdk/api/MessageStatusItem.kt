package com.im.sdk.api

import androidx.annotation.Keep

/**
 * One message's deletion flags (0: none).
 */
@Keep
data class MessageStatusItem(
    var mid: String? = null,
    var status: Int? = 0
)
