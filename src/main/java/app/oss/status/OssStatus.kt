package app.oss.status

/**
 * One state of a file download. Each action updates the stored record as the state allows and
 * returns the state the file is in afterwards.
 */
interface OssStatus {
    /** The status code the state was made from: state in the hundreds, progress below. */
    suspend fun getProgress(): Int

    /** Queues the download (Wait). */
    suspend fun startDownload(path: String?): OssStatus

    /** Downloads at once, ahead of the queue. */
    suspend fun grabDownload(path: String?): OssStatus

    suspend fun success(path: String?): OssStatus

    suspend fun fail(path: String?): OssStatus

    /** A running download gave its channel to another and goes back to Wait. */
    suspend fun channelGrabbed(path: String?): OssStatus

    /** The running job was removed: the download stands paused. */
    suspend fun delete(path: String?): OssStatus

    suspend fun illegal(path: String?): OssStatus

    /** The record waited too long. */
    suspend fun overTime(path: String?): OssStatus
}
