/*
 * Holds one storage bucket's settings and temporary credentials as read from JSON, with snake_case
 * keys mapped by the annotations, and converts them into the stored bucket entity.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import app.im.toJsonObject
import app.upload2.BucketInfoEntity
import com.google.gson.annotations.SerializedName

@Keep
data class BucketInfoItem(

    @SerializedName("bucket_id")
    var bucketId: String? = "",

    @SerializedName("bucket_name")
    var bucketName: String? = null,

    @SerializedName("base_host")
    var baseHost: String? = null,

    var region: String? = null,

    @SerializedName("crop_host")
    var cropHost: String? = null,

    var sts: StsDto? = null,

    var expire: Long? = 0L,
    @SerializedName("provider")
    var provider: String? = null,
    @SerializedName("accelerate_host")
    var accelerateHost: String? = ""
) {
    /**
     * Converts to the stored entity; the credentials are kept as their JSON text.
     */
    fun toEntity(): BucketInfoEntity {
        // A missing id becomes an empty string and a missing expiry becomes 0; when sts is null,
        // toString on the null result stores the text "null".
        return BucketInfoEntity(
            bucketId ?: "",
            bucketName,
            baseHost,
            region,
            cropHost,
            sts?.toJsonObject().toString(),
            expire ?: 0,
            accelerateHost,
            provider,
            false
        )
    }
}
