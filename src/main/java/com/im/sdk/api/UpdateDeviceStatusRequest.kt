/*
 * Request body whose nullable timestamp and status both default to zero when not given.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class UpdateDeviceStatusRequest(
    var timestamp: Long? = 0,
    var status: Int? = 0
)
