/*
 * Request body holding a single ver Int that defaults to zero.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class PhonePrefixListRequest(
    var ver: Int = 0
)
