/*
 * Copies a selected file into the media cache, under a cache name derived from the business id and
 * source path. It then reports the file to the IM task manager and returns its MediaInfo, or null
 * when no cache name can be made.
 */
package app.sandbox

import app.media.MediaInfo
import app.chat.core.CacheFileName
import com.blankj.utilcode.util.FileUtils
import com.im.bbchat.manager.IMManager
import media.cache.MediaCache
import java.io.File

internal class SelectAttachment {

    private val mediaCache = MediaCache.companion.instance

    suspend fun select(task: ImageTask, bizId: String): MediaInfo? {
        val sandbox = CacheFileName.Companion.createForFile(bizId, task.path) ?: return null
        val originName = FileUtils.getFileExtension(task.path)
        val contentText = sandbox.fileName + "." + originName
        val savedPath = sandbox.fileName

        val mediaDestination = mediaCache.getMediaPath() + contentText
        // The cache is checked by name plus extension, and an existing copy is reused. Overwrite
        // lets the copy replace any file already at the destination path.
        if (!mediaCache.fileExists(contentText)) {
            val sourceFile = File(task.path)
            val destinationFile = File(mediaDestination)
            sourceFile.copyTo(
                target = destinationFile,
                overwrite = true
            )
        }

        // Width and height are left at 0 because the attachment is not measured. The stored path
        // is the cache name without its extension.
        val mediaInfo = MediaInfo(
            "",
            originName,
            0,
            savedPath,
            0,
        )

        IMManager.getInstance().syncManager?.taskManager?.updateDownloadSuccessFile(
            mediaInfo.qualifiedText
        )
        return mediaInfo
    }

}
