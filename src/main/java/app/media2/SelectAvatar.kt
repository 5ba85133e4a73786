/*
 * Prepares an avatar image. It resolves a cache name and copies the picked file to the signed-URL
 * path from MediaUrlBuilder, unless a non-empty file is already there. It then returns a MediaInfo
 * whose size comes from the decoded, rotation-corrected bitmap when one loads. The info's
 * qualified text is passed to the OSS task manager.
 */
package app.media2

import android.graphics.Bitmap
import android.graphics.Matrix
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.image.ImageInfo
import app.media.MediaInfo
import urlsign.MediaUrlBuilder
import app.oss.transfer.OssPathCache
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils

class SelectAvatar(private val oss: OSS) {

    private val fileCache = OssPathCache.getInstance()

    fun loadRotatedBitmap(path: String): Bitmap? {
        val degree = ImageUtils.getRotateDegree(path)
        val bitmap = ImageUtils.getBitmap(path)
        // A degree of -1 or 0 returns the decoded bitmap as is. Other values give a rotated copy;
        // for example, 90 turns a 400x300 bitmap into 300x400.
        if (degree == -1 || degree == 0) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    suspend fun selectDefault(file: MediaFile, name: String): MediaInfo? {
        return select(file, name, null)
    }

    suspend fun select(file: MediaFile, name: String, cacheFileName: CacheFileName?): MediaInfo? {
        val format = FileUtils.getFileExtension(file.path)
        val data = cacheFileName ?: CacheFileName.Companion.createForFile(name, file.path)
        val filePath = MediaUrlBuilder.instance.buildSignedUrl(data.fileName, format)
        val imageInfo = ImageInfo.parse(filePath)
        // An existing but empty file counts as missing. If the copy fails or leaves an empty file,
        // the target is deleted and select returns null.
        if (!FileUtils.isFileExists(filePath) || FileUtils.getLength(filePath) <= 0L) {
            FileUtils.delete(filePath)
            if (!FileUtils.copy(file.path, filePath) || FileUtils.getLength(filePath) <= 0L) {
                FileUtils.delete(filePath)
                return null
            }
        }
        val info = MediaInfo("", format, imageInfo?.thumbHeight, data.fileName, imageInfo?.thumbWidth)
        val bitmap = loadRotatedBitmap(file.path)
        if (bitmap != null) {
            info.width = bitmap.width
            info.height = bitmap.height
        }
        oss.taskManager.updateDownloadSuccessFile(info.qualifiedText)
        return info
    }

}
