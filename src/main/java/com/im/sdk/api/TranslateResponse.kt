/*
 * Response holding one nullable item, not a list, under the JSON key items, plus a status
 * defaulting to zero.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TranslateResponse(
    @SerializedName("items")
    var items: TranslateItemResponse? = null,
    var status: Int? = 0
)
