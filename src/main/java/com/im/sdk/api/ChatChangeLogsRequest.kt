/*
 * Request wrapping the list of per-chat change-log queries under the key chat.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class ChatChangeLogsRequest(var chat: List<ChatChangeLogsItemRequest>? = null)
