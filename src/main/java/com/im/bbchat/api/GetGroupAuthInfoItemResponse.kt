/*
 * Holds one id paired with an integer value, defaulting to empty string and zero.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class GetGroupAuthInfoItemResponse(
    var id: String? = "",
    var value: Int = 0
)
