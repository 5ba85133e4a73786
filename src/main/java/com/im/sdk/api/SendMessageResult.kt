/*
 * Pairs an aChatId with an amid as one send result.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class SendMessageResult(val aChatId : String, val amid: String)
