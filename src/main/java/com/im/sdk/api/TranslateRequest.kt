/*
 * Request body with two required, non-null strings, mid and text, for translation.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class TranslateRequest(
    var mid: String,
    var text: String
)
