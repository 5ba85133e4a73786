/*
 * Scan-code login reply; status is read from the JSON key status.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class LoginScanCodeResponse(
    var status: Int? = 0
)
