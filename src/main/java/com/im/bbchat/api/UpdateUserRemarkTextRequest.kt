/*
 * Remark request body; remarkText is sent as remark_text, while uid keeps its own name.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserRemarkTextRequest(
    @field:SerializedName("remark_text")
    var remarkText: String? = null,
    var uid: String? = null
)
