/*
 * Short bucket reply with a required non-null bucketId, a false-by-default accelerate flag and
 * err_code.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BucketResponse(
    @c_2("bucket_id")
    var bucketId: String,
    @c_2("is_accelerate")
    var isAccelerate: Boolean? = false,
    @c_2("err_code")
    var errCode: Int?
)
