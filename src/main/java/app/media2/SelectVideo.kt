/*
 * Registers videos and their poster frames in the OSS cache. select copies the video under
 * fileCache.ossPath unless its cache name already exists. selectPoster grabs a frame with
 * MediaMetadataRetriever, saves it as a JPEG in the app's internal cache, and then caches that
 * JPEG the same way. Both return a MediaInfo carrying the cache name's parent directory as extra
 * info, and both report its qualified text to the OSS task manager.
 */
package app.media2

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.media.MediaInfo
import app.oss.transfer.OssPathCache
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import java.io.File

class SelectVideo(private val oss: OSS) {

    private val fileCache = OssPathCache.getInstance()

    suspend fun selectDefault(file: MediaFile, name: String): MediaInfo? {
        return select(file, name, null)
    }

    suspend fun select(file: MediaFile, name: String, cacheFileName: CacheFileName?): MediaInfo? {
        val format = FileUtils.getFileExtension(file.path)
        val data = cacheFileName ?: CacheFileName.Companion.createForFile(name, file.path) ?: return null
        val scaleFilePath = data.fileName + "." + format
        val scaleFilePath2 = fileCache.ossPath + scaleFilePath
        val info = MediaInfo("", format, file.height, data.fileName, file.width).apply {
            setExtraInfo(data.parentDir ?: "")
        }

        if (!fileCache.fileExists(scaleFilePath)) {
            // Overwrite is true, so any file already at the full path is replaced. An exception
            // from the copy is not caught here and leaves select.
            File(file.path).copyTo(File(scaleFilePath2), true)
        }
        oss.taskManager.updateDownloadSuccessFile(info.qualifiedText)
        return info

    }

    suspend fun selectPoster(file: MediaFile): MediaInfo? {
        val mmr = MediaMetadataRetriever()
        val bitmap = try {
            mmr.setDataSource(file.path)
            mmr.getFrameAtTime()
        } finally {
            mmr.release()
        }
        // A millisecond timestamp names the temporary JPEG inside the app's internal cache
        // directory.
        val thumbFile = PathUtils.getInternalAppCachePath() + "/" + System.currentTimeMillis() + ".jpg"
        if (bitmap != null) {
            ImageUtils.save(bitmap, thumbFile, Bitmap.CompressFormat.JPEG, true)
        }
        // With no frame returned, the poster info is sized 0 by 0.
        val width = bitmap?.width ?: 0
        val height = bitmap?.height ?: 0

        val data = CacheFileName.Companion.createForFile(MediaFile.getDefaultPrefix(), thumbFile) ?: return null
        val scaleFilePath = data.fileName + ".jpg"
        val scaleFilePath2 = fileCache.ossPath + scaleFilePath
        val info = MediaInfo("", "jpg", height, data.fileName, width).apply {
            setExtraInfo(data.parentDir ?: "")
        }

        if (!fileCache.fileExists(scaleFilePath)) {
            File(thumbFile).copyTo(File(scaleFilePath2), true)
        }
        oss.taskManager.updateDownloadSuccessFile(info.qualifiedText)
        return info
    }

}
