/*
 * Bucket details that Gson fills from snake_case keys; toEntity copies them into a
 * BucketInfoEntity.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import app.conversation.BucketInfoEntity
import app.im.toJsonObject
import com.google.gson.annotations.SerializedName as c_2

/**
 * errCode has no default, so every constructor call must supply it.
 */
@Keep
data class BucketInfoResponse(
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
    @c_2("accelerate_host")
    var accelerateHost: String? = "",
    @c_2("provider")
    var provider: String? = null,
    @c_2("is_accelerate")
    var isAccelerate: Boolean? = false,
    //错误码
    @c_2("err_code")
    var errCode: Int?
) {
    fun toEntity(): BucketInfoEntity {
        // Null bucketId and expire become empty string and 0, and errCode is dropped; sts is
        // flattened to JSON text, but a null sts stores the literal string "null".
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
            isAccelerate
        )
    }
}
