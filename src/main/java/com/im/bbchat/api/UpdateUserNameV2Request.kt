/*
 * Gson request body that sends an optional new name under key name.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserNameV2Request(
    @field:SerializedName("name")
    var name: String? = null
)
