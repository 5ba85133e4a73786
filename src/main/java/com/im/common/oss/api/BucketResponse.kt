/*
 * Carries a bucket reply parsed by Gson: the bucket id, whether acceleration is on, and an error
 * code.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BucketResponse(
    @SerializedName("bucket_id")
    var bucketId: String,
    @SerializedName("is_accelerate")
    var isAccelerate: Boolean? = false,
    @SerializedName("err_code")
    var errCode: Int?,
)
