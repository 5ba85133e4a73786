/*
 * Request body naming the user to block, sent under the key obj_uid.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddBlockRequest(
    @field:SerializedName("obj_uid")
    var uid: String? = ""
)
