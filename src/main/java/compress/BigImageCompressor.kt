/*
 * Compresses one image into the shared OSS path cache, one call at a time. The singleton's mutex
 * serializes compress. It checks that the source exists and returns an existing cached file under
 * targetName without recompressing. Otherwise it runs Compressor with a BigImageCompressOptions
 * patch and copies the result into the cache. An empty string means a missing source or a failed
 * compression or copy.
 */
package compress

import app.audio.AppContextProvider
import com.blankj.utilcode.util.FileUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.oss.transfer.OssPathCache

class BigImageCompressor private constructor() {

    /**
     * Held for the whole of compress, so two calls for the same targetName cannot write the cache
     * file at the same time.
     */
    private val mutex = Mutex()

    companion object {
        private val instanceLazy: Lazy<BigImageCompressor> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BigImageCompressor() }

        val instance: BigImageCompressor
            get() = instanceLazy.value
    }

    private fun getOption(quality: Int, level: Int) =
        BigImageCompressOptions(quality, level)

    /**
     * Passes quality and level to resolution as its width and height, then fixes the output
     * quality at 80 whatever the caller passed.
     */
    private class BigImageCompressOptions(
        private val quality: Int,
        private val level: Int,
    ) : Function1<Compression, Unit> {

        override fun invoke(config: Compression) {
            applyConfig(config)
        }

        private fun applyConfig(config: Compression) {
            config.resolution(quality, level)
            config.quality(80)
        }
    }


    suspend fun compress(
        outerPath: String,
        quality: Int,
        level: Int,
        targetName: String
    ): String = mutex.withLock {
        val sourceFile = File(outerPath)
        if (!sourceFile.exists()) return@withLock ""

        // Reuse an already cached copy
        val cacheImagePath = OssPathCache.getInstance().ossPath + targetName
        // A cache hit is returned as is, whatever quality and level this call asked for, because
        // only the name is compared.
        if (FileUtils.isFileExists(cacheImagePath)) return cacheImagePath

        var compressedFile: File? = null
        try {
            val contxt = AppContextProvider.getContext()
            compressedFile =
                Compressor.compress(
                    contxt,
                    sourceFile,
                    compressionPatch = getOption(quality, level)
                )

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
