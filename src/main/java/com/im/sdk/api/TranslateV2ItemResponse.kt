/*
 * One item of the second translation response; its strings default to null and type to zero.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class TranslateV2ItemResponse(
    var content: String? = null,
    var mid: String? = null,
    var lang: String? = null,
    var type: Int = 0
)
