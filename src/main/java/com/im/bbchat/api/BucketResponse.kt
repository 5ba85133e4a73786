/*
 * Carries a required bucket ID plus an accelerate flag and error code, defaulting to false and 0.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BucketResponse(
    @c_2("bucket_id")
    var bucketId: String ,
    @c_2("is_accelerate")
    var isAccelerate: Boolean?=false,
    @c_2("err_code")
    var errCode:Int?=0
)
