package com.im.sdk.api

import androidx.annotation.Keep

/**
 * Request body listing the message ids to revoke.
 */
@Keep
data class RevokeMessageRequest(var ids: List<String>? = null)
