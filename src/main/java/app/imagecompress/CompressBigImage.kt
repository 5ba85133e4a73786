/*
 * Compresses a source image for large previews into the shared media cache folder and reuses an
 * existing output file of the same name instead of compressing again. The one singleton instance
 * runs its calls one at a time through a mutex. Failures return an empty string instead of
 * throwing.
 */
package app.imagecompress

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import media.cache.MediaCache

/**
 * 预览大图
 */
class CompressBigImage private constructor() {

    private val mutex = Mutex()

    /**
     * Returns the cached path, the absolute path of the new copy, or an empty string when the
     * source is missing or compression or copying fails.
     */
    suspend fun compress(path: String, width: Int, height: Int, fileName: String): String {
        mutex.withLock {
            val file = File(path)
            if (!file.exists()) return ""

            val output = MediaCache.companion.instance.mediaPath + fileName
            // A cache hit depends only on fileName, so a changed source saved under the same name
            // still gets the old result.
            if (FileUtils.isFileExists(output)) return output

            var compressedFile: File? = null
            return try {
                compressedFile = Compressor.compress(Utils.getApp(), file) {
                    resolution(width, height)
                    quality(80)
                }
                compressedFile.copyTo(File(output), true).absolutePath
            } catch (e: Exception) {
                if (compressedFile != null && compressedFile.exists()) FileUtils.delete(compressedFile)
                ""
            }
        }
    }

    companion object {
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            CompressBigImage()
        }
    }
}
