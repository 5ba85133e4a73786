/*
 * Feedback response in which errorMsg has no rename, so Gson reads it from the key errorMsg.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeedbackApiResponse(
    @SerializedName("err_code")
    var errorCode: Int? = 0,

    var errorMsg: String? = "",
)
