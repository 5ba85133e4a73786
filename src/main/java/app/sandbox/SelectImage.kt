/*
 * Brings a picked image into the media cache and returns its MediaInfo. When task.compress is 1,
 * select copies the original file unchanged. Otherwise createBigThumbAndSave fits the size to the
 * width limit, compresses the image into a file and copies that file into the cache under a name
 * derived from it. Afterwards the width and height are replaced with those of the
 * orientation-corrected bitmap, and the file is reported to the IM task manager.
 */
package app.sandbox

import android.graphics.Bitmap
import android.graphics.Matrix
import app.audio.NameGenerator
import app.imagecompress.ImCompressHelper
import app.media.MediaInfo
import app.media2.MediaFile
import app.chat.core.CacheFileName
import app.util.ImageSizeLimits
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.im.bbchat.manager.IMManager
import media.cache.MediaCache

internal class SelectImage {

    private val mediaCache = MediaCache.companion.instance

    /**
     * Decodes the image and rotates it by its EXIF orientation, while -1 and 0 return the decoded
     * bitmap as is. With 90 degrees, a 4000x3000 source becomes a 3000x4000 bitmap, and select
     * uses that as the final size.
     */
    fun loadRotatedBitmap(path: String): Bitmap? {
        val degrees = ImageUtils.getRotateDegree(path)
        val source = ImageUtils.getBitmap(path) ?: return null
        if (degrees == -1 || degrees == 0) return source
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true
        )
    }

    /**
     * Returns null if compression throws, if no cache name can be made, or if the copy throws.
     */
    private suspend fun createBigThumbAndSave(
        width: Int,
        height: Int,
        imagePath: String,
        name: String
    ): MediaInfo? {
        // The scaled size only guides compression. The MediaInfo keeps the width and height passed
        // in, until select overwrites them.
        val (scaledW, scaledH) =
            ImageSizeLimits.instance.fitWithinWidthLimit(width, height)
        // The current millis and 6 generated characters vary the temporary name between calls, and
        // the extension is appended.
        val compressTmpName =
            System.currentTimeMillis().toString() + NameGenerator.generate(6) + "." + name
        val compressAbsolutePath: String = try {
            ImCompressHelper.compressBigThumb(
                compressTmpName,
                imagePath,
                mediaCache.getMediaPath(),
                name,
                scaledW,
                scaledH,
            )
        } catch (e1: Exception) {
            // On compression failure this returns null.
            return null
        }
        // Declared outside the try and assigned once the cache key has been created.
        var savePath = ""
        try {
            // The cache name is derived from the compressed file with the default prefix, not from
            // the caller's bizId.
            val sandbox =
                CacheFileName.Companion.createForFile(MediaFile.defaultPrefix, compressAbsolutePath)
                    ?: return null
            savePath = sandbox.fileName
            val contentText = sandbox.fileName + "." + name
            val mediaPath = mediaCache.getMediaPath() + contentText
            val mediaInfo = MediaInfo(
                "",
                name,
                height,
                savePath,
                width,
            )

            // When a file with this cache name already exists, the copy is skipped and the
            // existing entry is reused.
            val mediaExists = mediaCache.fileExists(contentText)
            if (mediaExists) {
                return mediaInfo
            }

            FileUtils.copy(compressAbsolutePath, mediaPath)
            return mediaInfo
        } catch (e: Exception) {
            return null
        }
    }

    suspend fun select(task: ImageTask, bizId: String): MediaInfo? {
        val name = FileUtils.getFileExtension(task.path)
        // A value of 1 keeps the original bytes, and any other value goes through compression.
        val mediaInfo: MediaInfo? = if (task.compress == 1) {
            val sandbox = CacheFileName.Companion.createForFile(bizId, task.path) ?: return null
            val savePath = sandbox.fileName
            val contentText = savePath + "." + name
            val mediaPath = mediaCache.getMediaPath() + savePath + "." + name
            if (!mediaCache.fileExists(contentText)) {
                val sourcePath = task.path
                val targetPath = mediaPath
                FileUtils.copy(sourcePath, targetPath)
            }
            MediaInfo(
                "",
                name,
                task.height,
                savePath,
                task.width,
            )
        } else {
            val originalWidth: Int = task.width
            val originalHeight: Int = task.height
            val path = task.path
            createBigThumbAndSave(
                originalWidth,
                originalHeight,
                path,
                name,
            )
        }
        // A null from either branch stops here, before the rotation check and the task-manager
        // update.
        mediaInfo ?: return null
        // 以按旋转角度校正后的位图实际宽高为准
        val bitmap = loadRotatedBitmap(task.path)
        // If decoding fails, the dimensions from the task or the compression step remain.
        if (bitmap != null) {
            mediaInfo.width = bitmap.width
            mediaInfo.height = bitmap.height
        }
        // Reports the cached file by its qualifiedText, and does nothing when the sync or task
        // manager is null.
        IMManager.getInstance().syncManager?.taskManager?.updateDownloadSuccessFile(
            mediaInfo.qualifiedText
        )
        return mediaInfo
    }

}
