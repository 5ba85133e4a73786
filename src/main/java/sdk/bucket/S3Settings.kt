package sdk.bucket

import app.chat.res.IMSdk.ImContext

/**
 * The IM user's object-storage bucket (STSLogic): its id and whether it is accelerated, kept in the
 * user's key-value store.
 */
object S3Settings {
    fun getBucketId(context: ImContext): String = context.mmkv?.decodeString("s3_bucket_id") ?: ""

    fun setBucketId(bucketId: String, context: ImContext) {
        context.mmkv?.encode("s3_bucket_id", bucketId)
    }

    fun setAccelerate(accelerate: Boolean?, context: ImContext) {
        context.mmkv?.encode("s3_bucket_accelerate", accelerate ?: false)
    }
}
