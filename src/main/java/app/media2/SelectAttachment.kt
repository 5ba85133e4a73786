/*
 * Builds a MediaInfo for an attachment without copying the file: it uses the given cache name or
 * derives one from the name and path, and reports the info's qualified text to the OSS task
 * manager.
 */
package app.media2

import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.media.MediaInfo
import app.oss.transfer.OssPathCache
import com.blankj.utilcode.util.FileUtils

class SelectAttachment(private val oss: OSS) {

    private val fileCache = OssPathCache.getInstance()

    suspend fun selectDefault(file: MediaFile, name: String): MediaInfo? {
        return select(file, name, null)
    }

    suspend fun select(file: MediaFile, name: String, cacheFileName: CacheFileName?): MediaInfo? {
        // Null is returned only when no cache name is passed and none can be derived.
        val data = cacheFileName ?: CacheFileName.Companion.createForFile(name, file.path) ?: return null
        val format = FileUtils.getFileExtension(file.path)
        val info = MediaInfo("", format, 0, data.fileName, 0)
        oss.taskManager.updateDownloadSuccessFile(info.qualifiedText)
        return info
    }

}
