package app.download.strategy

/**
 * What a download strategy does with its channels (running jobs keyed by object id) for the
 * DownloadController.
 */
interface MessageSender {
    /** Fills free channels with the next stored tasks. */
    suspend fun next()

    /** Drops one reference from each job; the jobs no one holds any more stop and stand paused. */
    suspend fun downloadObjects(objectIds: List<String>)

    /** Starts objectId at once in the bucket ossPath, taking userId's channel. */
    suspend fun grab(objectId: String, userId: String, ossPath: String)

    suspend fun release(objectId: String)

    suspend fun releaseAll()

    suspend fun releaseChannels(list: List<String>)

    suspend fun deleteChannels(list: List<String>)

    /** Removes the jobs whose file is already on disk; true when there is room for more. */
    fun removeStale(): Boolean
}
