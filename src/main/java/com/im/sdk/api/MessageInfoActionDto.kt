/*
 * Holds one nullable name, read from the JSON key name.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
internal data class MessageInfoActionDto(
    @c_2("name")
    var name: String? = null
)
