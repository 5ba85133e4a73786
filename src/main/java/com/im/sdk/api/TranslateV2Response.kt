/*
 * Second translation response: one nullable item under the JSON key items, with status defaulting
 * to zero.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TranslateV2Response(
    @SerializedName("items")
    var items: TranslateV2ItemResponse? = null,
    var status: Int? = 0
)
