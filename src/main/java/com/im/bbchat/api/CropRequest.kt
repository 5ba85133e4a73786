/*
 * Gson request body naming a stored object by object_id and bucket_name, with ver defaulting to 2.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CropRequest(
    @field:SerializedName("object_id")
    var objectId: String? = null,
    @field:SerializedName("bucket_name")
    var bucketName: String? = null,
    var ver: Int = 2
)
