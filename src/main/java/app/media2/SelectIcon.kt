/*
 * Stores icon bytes held in the MediaFile rather than reading from a path. The cache name is
 * derived from those bytes. The bytes are written under the OSS cache directory and to the
 * signed-URL path wherever they are absent. The returned MediaInfo keeps the file's own width and
 * height unless the cached copy decodes to a bitmap.
 */
package app.media2

import android.graphics.Bitmap
import android.graphics.Matrix
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.media.MediaInfo
import urlsign.MediaUrlBuilder
import app.oss.transfer.OssPathCache
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils

class SelectIcon(private val oss: OSS) {

    private val fileCache = OssPathCache.getInstance()

    fun loadRotatedBitmap(path: String): Bitmap? {
        val degree = ImageUtils.getRotateDegree(path)
        val bitmap = ImageUtils.getBitmap(path)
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
        val format = file.format
        val data = (cacheFileName ?: CacheFileName.Companion.createForBytes(name, file.fileByteArray))
        val filePath = data.fileName + "." + format
        val filePath2 = fileCache.ossPath + data.fileName + "." + format
        // Existence is checked with the name relative to the cache, while the write goes to the
        // full path under fileCache.ossPath.
        if (!fileCache.fileExists(filePath)) {
            FileIOUtils.writeFileFromBytesByChannel(filePath2, file.fileByteArray, false, true)
        }
        val filePath3: String = MediaUrlBuilder.instance.buildSignedUrl(data.fileName, format)
        if (!FileUtils.isFileExists(filePath3)) {
            FileIOUtils.writeFileFromBytesByChannel(filePath3, file.fileByteArray, false, true)
        }
        val info = MediaInfo("", format, file.height, data.fileName, file.width)
        // Dimensions are read from the cached copy after rotation, so a 90 or 270 degree rotation
        // swaps width and height relative to the file's own values.
        val bitmap = loadRotatedBitmap(filePath2)
        if (bitmap != null) {
            info.width = bitmap.width
            info.height = bitmap.height
        }
        oss.taskManager.updateDownloadSuccessFile(info.qualifiedText)
        return info
    }

}
