/*
 * Request body with a captcha string and an act code defaulting to 2.
 */
package com.im.bbchat.api

import androidx.annotation.Keep

@Keep
data class VerifyCaptchaRequest (
    var captcha: String = "",
    var act: Int = 2
)
