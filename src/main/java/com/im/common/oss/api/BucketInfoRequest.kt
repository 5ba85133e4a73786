/*
 * Carries one bucket id, serialised under the JSON key bucket_id.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BucketInfoRequest(
    @SerializedName("bucket_id")
    var bucketId: String?
)
