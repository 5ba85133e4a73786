/*
 * Holds one item of a translation response: two nullable strings, both defaulting to null.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class TranslateItemResponse(
    var res: String? = null,
    var mid: String? = null
)
