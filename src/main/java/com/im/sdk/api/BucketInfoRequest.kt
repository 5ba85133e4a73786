/*
 * Asks for one bucket's details by id, sent as bucket_id.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BucketInfoRequest(
    @c_2("bucket_id")
    var bucketId: String?
)
