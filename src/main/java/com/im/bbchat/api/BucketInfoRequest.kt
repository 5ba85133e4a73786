/*
 * JSON payload holding one nullable bucket ID under key bucket_id.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BucketInfoRequest(
    @c_2("bucket_id")
    var bucketId: String?,)
