/*
 * Wraps a single sequence value as a request body.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class SequenceListV2Request(
    var sequence: Long
)
