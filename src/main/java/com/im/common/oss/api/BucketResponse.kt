package com.im.common.oss.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Keep stops shrinking from renaming these fields, so the JSON names still bind; errCode is
 * nullable with no default.
 */
@Keep
data class BucketResponse(
    @JsonFieldName("bucket_id")
    var bucketId: String,
    @JsonFieldName("is_accelerate")
    var isAccelerate: Boolean? = false,
    @JsonFieldName("err_code")
    var errCode: Int?,
)
