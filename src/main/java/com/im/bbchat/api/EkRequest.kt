/*
 * Request holding a single value k, which Gson writes under its own field name.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class EkRequest(
    var k: String? = ""
)
