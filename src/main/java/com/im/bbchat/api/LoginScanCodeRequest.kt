/*
 * Scan-code login body; lacking c_2, its JSON key is simply code.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class LoginScanCodeRequest  (
    var code: String? = null
)
