package com.im.common.oss.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Kept so the field maps to the "bucket_id" key.
 */
@Keep
data class BucketInfoRequest(
    @JsonFieldName("bucket_id")
    var bucketId: String?
)
