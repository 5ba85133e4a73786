/*
 * Produces a thumbnail in the shared OSS path cache, one call at a time, with the singleton's
 * mutex wrapping compress. It returns an empty string for a missing source. An existing cached
 * file under targetName is announced and returned. Otherwise it compresses with
 * ThumbCompressOptions and copies the result into the cache. Failures also return an empty string,
 * after removing any intermediate file.
 */
package compress

import app.audio.AppContextProvider
import com.blankj.utilcode.util.FileUtils
import im.file.event.FileDownloadEvent
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.oss.transfer.OssPathCache

class ThumbCompressor private constructor() {

    private val mutex = Mutex()

    companion object {
        private val instanceLazy: Lazy<ThumbCompressor> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ThumbCompressor() }

        val instance: ThumbCompressor
            get() = instanceLazy.value
    }

    private fun getOption(quality: Int, level: Int) =
        ThumbCompressOptions(quality, level)

    /**
     * Uses quality and level as the resolution width and height, then adds the size constraint
     * with a fixed byte limit in place of a quality setting.
     */
    private class ThumbCompressOptions(
        private val quality: Int,
        private val level: Int,
    ) : Function1<Compression, Unit> {

        override fun invoke(config: Compression) {
            applyConfig(config)
        }

        private fun applyConfig(config: Compression) {
            config.resolution(quality, level)
            config.size(90971L)
        }
    }


    suspend fun compress(
        outerPath: String,
        quality: Int,
        level: Int,
        targetName: String
    ): String = mutex.withLock {
        val sourceFile = File(outerPath)
        // return@withLock yields the value of the lock block, while the plain returns below leave
        // compress directly; the inline withLock still releases the mutex on both paths.
        if (!sourceFile.exists()) return@withLock ""

        // Reuse an already cached copy
        val cacheImagePath = OssPathCache.getInstance().ossPath + targetName
        // FileDownloadEvent.post fires only when a cached copy is reused, never after a fresh
        // compression.
        if (FileUtils.isFileExists(cacheImagePath)) {
            FileDownloadEvent.post(targetName)
            return cacheImagePath
        }

        var compressedFile: File? = null
        try {
            val contxt = AppContextProvider.getContext()
            compressedFile =
                Compressor.compress(
                    contxt,
                    sourceFile,
                    compressionPatch = getOption(quality, level)
                )

            // copyTo runs with overwrite set to true, so any file already at the cache path is
            // replaced rather than causing a failure.
            val targetFile = File(cacheImagePath)
            val inputFile = compressedFile.copyTo(targetFile, true)
            return inputFile.absolutePath
        } catch (e: Exception) {
            // Remove the intermediate compressed file on failure
            if (compressedFile != null && compressedFile.exists()) {
                FileUtils.delete(compressedFile)
            }
            return ""
        }
    }
}
