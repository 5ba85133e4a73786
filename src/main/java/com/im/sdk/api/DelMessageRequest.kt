/*
 * Request body holding a nullable list of id strings, null by default.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class DelMessageRequest(var ids: List<String>? = null)
