package com.im.sdk.api

import androidx.annotation.Keep

/**
 * The message ids whose contents are asked for.
 */
@Keep
data class MessageInfoRequest(var ids: List<String>? = null)
