/*
 * Maps a bucket description read from snake_case JSON keys and converts it into a BucketInfo
 * entity.
 */
package com.im.bbchat.api

import androidx.annotation.Keep
import app.common.JsonSerializer
import app.entity.BucketInfo
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BucketInfoItem(
    @c_2("bucket_id")
    var bucketId: String? = "",
    @c_2("bucket_name")
    var bucketName: String? = null,
    @c_2("base_host")
    var baseHost: String? = null,
    var region: String? = null,
    @c_2("crop_host")
    var cropHost: String? = null,
    var sts: StsDto? = null,
    var expire: Long? = 0,
    @c_2("provider")
    var provider: String? = null,
    @c_2("accelerate_host")
    var accelerateHost: String? = "",
    @c_2("is_accelerate")
    var isAccelerate: Boolean? = false

) {
    /**
     * A null bucketId becomes empty and a null expire becomes 0, while sts is turned into JSON
     * text through JsonSerializer. Other fields pass through unchanged, nulls included. BucketInfo
     * takes accelerateHost before provider, which is the reverse of this class's field order.
     */
    fun toEntity(): BucketInfo {
        return BucketInfo(
            bucketId ?: "",
            bucketName,
            baseHost,
            region,
            cropHost,
            // a missing sts is stored as the text "null"
            (sts?.let { JsonSerializer.toJsonObject(it) }).toString(),
            expire ?: 0,
            accelerateHost,
            provider,
            isAccelerate
        )
    }
}
