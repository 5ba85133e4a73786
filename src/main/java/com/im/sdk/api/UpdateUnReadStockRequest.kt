/*
 * Request body with a required Long sequence and an Int num, both non-null.
 */
package com.im.sdk.api

import androidx.annotation.Keep

@Keep
data class UpdateUnReadStockRequest(
    var sequence: Long,
    var num: Int
)
