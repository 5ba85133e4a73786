/*
 * Holds a nullable status, defaulting to 0 when built in Kotlin.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class JoinGroupResponse(
    var status: Int? = 0,
)
