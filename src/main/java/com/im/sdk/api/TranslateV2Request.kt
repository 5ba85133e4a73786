/*
 * Request body with two required, non-null strings, mid and lang.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class TranslateV2Request(
    var mid: String,
    var lang: String
)
