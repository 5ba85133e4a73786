package com.im.bbchat.api

import androidx.annotation.Keep
import json.JsonFieldName

/**
 * Kept from shrinking so field names survive; ver defaults to 2.
 */
@Keep
data class CropRequest(
    @field:JsonFieldName("object_id")
    var objectId: String? = null,
    @field:JsonFieldName("bucket_name")
    var bucketName: String? = null,
    var ver: Int = 2
)
