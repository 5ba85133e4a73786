/*
 * Holds a bucket's settings, credentials and error code as read from a JSON reply, and converts
 * them into the stored bucket entity. Only errCode lacks a default, so Kotlin callers must pass
 * it.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import app.im.toJsonObject
import app.upload2.BucketInfoEntity
import com.google.gson.annotations.SerializedName

@Keep
data class BucketInfoResponse(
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
    @SerializedName("accelerate_host")
    var accelerateHost: String? = "",
    @SerializedName("provider")
    var provider: String? = null,
    @SerializedName("err_code")
    var errCode: Int?
) {
    /**
     * Converts to the stored entity; the credentials are kept as their JSON text.
     */
    fun toEntity(): BucketInfoEntity {
        // A null id becomes empty and a null expiry becomes 0, a null sts is stored as the text
        // "null", and errCode is left out.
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
