/*
 * Resolves a storage bucket id and per-key bucket info, keeping one shared instance. The bucket id
 * is read from S3BucketSettings, and fetched through StartBucketApi only when that setting is
 * empty. Bucket info comes first from a stored record and then from BucketInfoApi, and a remote
 * result is saved to the database.
 */
package com.im.bbchat.manager

import app.api.BucketInfoApi
import app.api.StartBucketApi
import app.database.AppDatabaseManager
import app.entity.BucketInfo
import app.result.Result2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class STSManager private constructor() {
    /**
     * Five minutes in milliseconds (300000), used as a margin before a stored record's expiry.
     */
    private val cacheTtl = TimeUnit.MINUTES.toMillis(5)
    private val bucketIds: MutableSet<String> = LinkedHashSet()
    private val objectCache:MutableMap<String,List<Any>> = ConcurrentHashMap()
    private val bucketInfoCache:MutableMap<String,BucketInfo> = ConcurrentHashMap()
    private val lock = ReentrantLock()

    companion object {
        // 静态方法获取实例
        private var instance: STSManager? = null
        fun getInstance(): STSManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = STSManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * If the fetch fails or gives no id, this returns an empty string and leaves the settings
     * unchanged, so the next call fetches again.
     */
    suspend fun getBucketId(): String {
        val cached = S3BucketSettings.INSTANCE.bucketId
        if (cached.isNotEmpty()) {
            return cached
        }
        var fetchedId = ""
        val result = StartBucketApi.fetch()
        if (result is Result2.Success) {
            val bucketId = result.value?.bucketId ?: ""
            S3BucketSettings.INSTANCE.bucketId = bucketId
            S3BucketSettings.INSTANCE.setBucketAccelerate(result.value?.isAccelerate)
            fetchedId = bucketId
        }

        return fetchedId
    }

    /**
     * Returns null without writing to the database when the response is not a Success or has no
     * items.
     */
    suspend fun getRemoteBucketInfo(bucketId: String): BucketInfo? {
        val response = BucketInfoApi.fetch(bucketId)
        var body: BucketInfo? = null
        if (response is Result2.Success) {
            body = response.value?.items?.toEntity()
            // Persist to DB
            if (body != null) {
                AppDatabaseManager.getInstance().appDatabase?.groupDao?.insert(body)
            }
        }
        return body
    }

    // Fetches the bucket id and accelerate flag and stores them in the settings
    suspend fun init(): Result2<out Any> {
        // Unlike getBucketId, this fetches even when an id is already stored, and it hands back
        // the raw result so callers can see failures.
        val result = StartBucketApi.fetch()
        if (result is Result2.Success) {
            val bucketId = result.value?.bucketId ?: ""
            S3BucketSettings.INSTANCE.bucketId = bucketId
            S3BucketSettings.INSTANCE.setBucketAccelerate(result.value?.isAccelerate)
        }
        return result
    }

    suspend fun getBucketInfo(key: String?): BucketInfo? {
        val currentTs = System.currentTimeMillis()
        // A null or empty key returns null without any lookup.
        if (key != null && key.isNotEmpty()) {
            return syncInfoCall(key = key, now = currentTs)
        }
        return null
    }

    private suspend fun syncInfoCall(now: Long, key: String): BucketInfo? {
        // Check persistent cache
        var info = DatabaseRecordManager.INSTANCE.findProvider(key)
        // With expire at now plus 6 minutes, expire minus 5 minutes is still after now, so the
        // record is used; at now plus 4 minutes it is refetched.
        if (info != null && info.expire - cacheTtl > now) {
            return info
        }

        // If the remote call fails, this returns null even though a stale record was found.
        info = getRemoteBucketInfo(key)
        return info
    }

}
