/*
 * JSON payload naming one user uid under key obj_uid, default empty.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class CancelBlockRequest(
    @c_2("obj_uid")
    var uid:String?="",
)
