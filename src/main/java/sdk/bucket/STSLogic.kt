/*
 * Resolves the storage bucket id and the bucket info for each file. The bucket id is kept in
 * S3Settings and fetched from StartBucketApi only while the stored id is blank; init always
 * refetches it. A file's bucket info is read from the local database and reused while it is fresh;
 * otherwise it is fetched from BucketInfoApi and saved. Failures come back as null, an empty
 * string or the failed result rather than as exceptions.
 */
package sdk.bucket

import app.conversation.BucketInfoEntity
import app.im.api.BucketInfoApi
import app.im.api.StartBucketApi
import app.result.Result2
import com.im.sdk.api.BucketInfoResponse
import com.im.sdk.api.BucketResponse
import database.DatabaseProvider
import app.chat.res.IMSdk.ImContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class STSLogic private constructor() {

    companion object {
        private var instance: STSLogic? = null
        /**
         * The instance is created on the first call, inside a block synchronized on the companion,
         * and the same object is returned after that.
         */
        fun getInstance(): STSLogic {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = STSLogic()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Freshness margin. A stored entry is reused only if its expire is more than five minutes
     * after now. For example, an expire of now plus 6 minutes is reused, while now plus 4 minutes
     * is fetched again.
     */
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(5L)

    @Volatile
    private var bucketCache = ConcurrentHashMap<String, ConcurrentLinkedDeque<@JvmSuppressWildcards Any>>()
    private val lock = ReentrantLock()
    private val scope = Mutex()



    /**
     * Checks the database first and reaches the network only when there is no entry or it is
     * inside the margin.
     */
    private suspend fun syncInfoCall(
        now: Long,
        fileId:String,
        context: ImContext,
    ): BucketInfoEntity? {
        val item = DatabaseProvider.get(context).bucketDao().getBucketInfo(fileId)
        if (item != null) {
            if (item.expire - timeoutMillis > now) {
                return item
            }
        }
        // On success with a usable entity, the entity is inserted and then returned. On failure or
        // a null body, null is returned, even if a stale entry exists.
        val result = BucketInfoApi.fetchBucketInfo(fileId, context)
        when (result) {
            is Result2.Success<*> -> {
                val data = result.value as BucketInfoResponse?
                if (data != null) {
                    val entity = data.toEntity()
                    entity?.let {
                        DatabaseProvider.get(context).bucketDao().insertBucketInfo(it)
                        return it
                    }
                }

            }

            is Result2.Failure -> {

            }
        }
        return null
    }

    /**
     * If the response body is null, an empty id is stored and returned, so the next call fetches
     * again. On failure, nothing is stored.
     */
    suspend fun getBucketId(context: ImContext): String {
        val localBucketId = S3Settings.getBucketId(context)
        if (!localBucketId.isBlank()) {
            return localBucketId
        }
        val result = StartBucketApi.fetchStartBucket(context)
        when (result) {
            is Result2.Success<*> -> {
                val data = result.value as BucketResponse?
                S3Settings.setBucketId(data?.bucketId ?: "", context)
                S3Settings.setAccelerate(data?.isAccelerate, context)
                return data?.bucketId ?: ""
            }

            is Result2.Failure -> return ""
        }

    }

    /**
     * Always goes to the network. The insert runs in a new IO coroutine, so the entity is returned
     * without waiting for the write.
     */
    suspend fun getRemoteBucketInfo(fileId: String, context: ImContext): BucketInfoEntity? {
        val result = BucketInfoApi.fetchBucketInfo(fileId, context)
        when (result) {
            is Result2.Success<*> -> {
                val data = result.value as BucketInfoResponse?
                if (data != null) {
                    val entity = data.toEntity() ?: return null
                    CoroutineScope(Dispatchers.IO).launch {
                        DatabaseProvider.get(context).bucketDao().insertBucketInfo(entity)

                    }
                    return entity
                }
                return null
            }

            is Result2.Failure -> return null
        }

    }

    /**
     * When the response has no accelerate flag, false is stored. The result is returned unchanged
     * whether it succeeded or failed.
     */
    suspend fun init(context: ImContext): Result2<*> {
        val result = StartBucketApi.fetchStartBucket(context)
        when (result) {
            is Result2.Success<*> -> {
                val data = result?.value as BucketResponse?
                S3Settings.setBucketId(data?.bucketId ?: "", context)
                S3Settings.setAccelerate(data?.isAccelerate?:false,context)

            }

            is Result2.Failure -> return result
        }
        return result
    }


    suspend fun getBucketInfo(
        fileId: String?,
        context: ImContext,
    ) : BucketInfoEntity? {
        // A null or empty fileId returns null without a database or network call. The timestamp is
        // taken once and used for the freshness check.
        if (fileId?.length ?: 0 > 0) {
            val timeStamp = System.currentTimeMillis()
            return syncInfoCall(timeStamp, fileId!!,context)
        }
        return null
    }

}
