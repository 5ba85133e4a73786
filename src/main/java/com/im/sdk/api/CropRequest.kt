package com.im.sdk.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * The ver field has no JsonFieldName and defaults to 2 when not set.
 */
@Keep
data class CropRequest(
        @field: JsonFieldName("object_id")
        var objectId: String? = null,
        @field: JsonFieldName("bucket_name")
        var bucketName: String? = null,
        var ver: Int = 2
)
