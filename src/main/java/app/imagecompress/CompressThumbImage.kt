/*
 * Compresses a source image into the shared media cache folder as a thumbnail, limited by
 * resolution and a byte-size cap, and returns the output path. Calls on the single instance run
 * one at a time under its own mutex, which is separate from the preview class's mutex. A missing
 * source or a failure returns an empty string.
 */
package app.imagecompress

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import im.file.event.FileDownloadEvent
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import media.cache.MediaCache

/**
 * 缩略图
 */
class CompressThumbImage private constructor() {

    private val mutex = Mutex()

    suspend fun compress(path: String, width: Int, height: Int, fileName: String): String {
        mutex.withLock {
            val file = File(path)
            if (!file.exists()) return ""

            val output = MediaCache.companion.instance.mediaPath + fileName
            // On a cache hit, a download event carrying fileName is posted before returning; a
            // freshly compressed file returns without posting.
            if (FileUtils.isFileExists(output)) {
                FileDownloadEvent.post(fileName)
                return output
            }

            var compressedFile: File? = null
            return try {
                compressedFile = Compressor.compress(Utils.getApp(), file) {
                    resolution(width, height)
                    // Caps the file size of the compressed result in bytes, while resolution
                    // limits its dimensions.
                    size(90971L)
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
            CompressThumbImage()
        }
    }
}
