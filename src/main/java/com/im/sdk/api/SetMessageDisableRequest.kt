/*
 * Names a message by mid along with button ids sent under the key button_ids.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetMessageDisableRequest(
    var mid: String? = null,
    @field:SerializedName(value = "button_ids")
    var bids: List<String>? = null
)
