package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The ver field has no SerializedName and defaults to 2 when not set.
 */
@Keep
data class CropRequest(
        @field: SerializedName("object_id")
        var objectId: String? = null,
        @field: SerializedName("bucket_name")
        var bucketName: String? = null,
        var ver: Int = 2
)
