/*
 * Caches a picked image under the OSS cache directory and describes it with a MediaInfo. Files
 * with origin 1 are handled inline in select, and any other origin goes through cacheImage. Both
 * paths copy the source unchanged unless its rotation degree is something other than -1 or 0; in
 * that case they save a rotated JPEG instead. Both attach the cache name's parent directory as
 * extra info. select then takes width and height from the rotated bitmap and reports the qualified
 * text to the OSS task manager.
 */
package app.media2

import android.graphics.Bitmap
import android.graphics.Matrix
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.media.MediaInfo
import app.oss.transfer.OssPathCache
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import image.size.ImageSizeCalculator

class SelectImage(private val oss: OSS) {

    private val fileCache = OssPathCache.getInstance()

    /**
     * name is a source file path, used to read the image and, with MediaFile.getDefaultPrefix(),
     * to derive the cache name. The MediaInfo gets width and height exactly as passed in.
     */
    private suspend fun cacheImage(
        width: Int,
        height: Int,
        name: String,
        format: String,
        cacheFileName: CacheFileName?
    ): MediaInfo? {
        ImageSizeCalculator.INSTANCE.fitToMaxWidth(width, height)
        var fileName = ""
        try {
            // Any failure here, including a missing cache name, is swallowed and yields null.
            val data = cacheFileName ?: CacheFileName.Companion.createForFile(MediaFile.getDefaultPrefix(), name)!!
            fileName = data.fileName
            try {
                val scaleFilePath = data.fileName + "." + format
                val scaleFilePath2 = fileCache.ossPath + scaleFilePath
                val info = MediaInfo("", format, height, data.fileName, width).apply {
                    setExtraInfo(data.parentDir ?: "")
                }
                // An already cached file returns early; both returns carry extraInfo.
                if (fileCache.fileExists(scaleFilePath)) {
                    return info
                }
                val bitmap = loadRotatedBitmapIfNeeded(name)
                if (bitmap == null) {
                    // Null here means either no rotation is needed or the image did not decode, so
                    // the original bytes are copied as they are.
                    FileUtils.copy(name, scaleFilePath2)
                } else {
                    ImageUtils.save(
                        bitmap,
                        scaleFilePath2,
                        Bitmap.CompressFormat.JPEG
                    )
                }
                return info
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
        return null
    }

    //返回一个bitmap
    fun loadRotatedBitmap(path: String): Bitmap? {
        val degree = ImageUtils.getRotateDegree(path)
        val bitmap = ImageUtils.getBitmap(path) ?: return null
        if (degree == -1 || degree == 0) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    //判断是否需要转换
    fun loadRotatedBitmapIfNeeded(path: String): Bitmap? {
        val degree = ImageUtils.getRotateDegree(path)
        val bitmap = ImageUtils.getBitmap(path) ?: return null
        if (degree == -1 || degree == 0) {
            return null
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
        // Origin 1 derives the cache name from the passed name. Other origins derive it from the
        // default prefix inside cacheImage.
        val info = if (file.origin == 1) {
            val data = cacheFileName ?: CacheFileName.Companion.createForFile(name, file.path) ?: return null
            val filePath = data.fileName + "." + format
            if (!fileCache.fileExists(filePath)) {
                val bitmap = loadRotatedBitmapIfNeeded(file.path)
                val filePath2 = fileCache.ossPath + data.fileName + "." + format
                if (bitmap == null) {
                    FileUtils.copy(file.path, filePath2)
                } else {
                    ImageUtils.save(bitmap, filePath2, Bitmap.CompressFormat.JPEG)
                }
            }
            MediaInfo("", format, file.height, data.fileName, file.width).apply {
                setExtraInfo(data.parentDir ?: "")
            }
        } else {
            cacheImage(file.width, file.height, file.path, format, cacheFileName)
        } ?: return null
        // The corrected bitmap's size replaces the file's values. For example, a 4000x3000 photo
        // with 90 degree rotation is reported as 3000x4000.
        val bitmap = loadRotatedBitmap(file.path)
        if (bitmap != null) {
            info.width = bitmap.width
            info.height = bitmap.height
        }
        oss.taskManager.updateDownloadSuccessFile(info.qualifiedText)
        return info
    }

}
