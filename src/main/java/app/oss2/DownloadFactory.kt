/*
 * Chooses a download pipeline for a stored object from the storage provider recorded on a meeting.
 * getFileDownloadInterceptor builds a list of local, thumbnail and original downloaders for "aws"
 * or "ali". getDownloader wraps that list in an OssInterceptorChainImpl starting at index 0 and
 * returns the result of proceed.
 */
package app.oss2

import app.chat.core.OSS
import app.download2.DownloadJob
import app.thumb.LocalDownloader
import app.thumb.OriginalDownloader
import app.thumb.ThumbDownloader
import oss.thumb.AliYunLocalDownloader
import oss.thumb.AliYunOriginalDownloader
import oss.thumb.AliYunThumbDownloader

object DownloadFactory {

    suspend fun getDownloader(
        objectKey: String,
        meetingId: String,
        oss: OSS,
    ): DownloadJob? {
        val interceptorList = getFileDownloadInterceptor(meetingId, objectKey, oss)
        // An unknown or missing provider gives an empty list, so no chain is built and the caller
        // gets null.
        if (interceptorList.isEmpty()) {
            return null
        }
        return OssInterceptorChainImpl(
            interceptorList,
            0,
            meetingId,
            objectKey,
            oss,
        ).proceed()
    }

    private suspend fun getFileDownloadInterceptor(
        objectKey: String,
        meetingId: String,
        oss: OSS,
    ): List<OssInterceptor> {
        // This is null when the lookup finds no meeting or the meeting has no provider, and that
        // case falls into the else branch.
        val chain = oss.delegate.getMeetingByUid(meetingId)?.provider
        return when (chain) {
            "aws" -> {
                // Both providers use the same three-step order: local, then thumbnail, then
                // original.
                listOf(
                    LocalDownloader(objectKey, meetingId, oss),
                    ThumbDownloader(objectKey, meetingId, oss),
                    OriginalDownloader(objectKey, meetingId, oss),
                )
            }
            "ali" -> {
                listOf(
                    AliYunLocalDownloader(objectKey, meetingId, oss),
                    AliYunThumbDownloader(objectKey, meetingId, oss),
                    AliYunOriginalDownloader(objectKey, meetingId, oss),
                )
            }
            else -> {
                arrayListOf()
            }
        }
    }
}
