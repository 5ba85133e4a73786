/*
 * Compresses a source image into a folder the caller chooses, limited by resolution and quality,
 * with defaults for large thumbnails. Unlike the two singleton compressors, it takes no lock, so
 * concurrent calls for the same fileName can both compress and both write the output.
 */
package app.imagecompress

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import java.io.File

object ImCompressHelper {

    /**
     * 压缩大缩略图。
     *
     * @param fileName 缓存文件名（带扩展名）。
     * @param inputPath 源文件路径。
     * @param outputDir 输出目录，必须携带结尾分隔符。
     * @param extension 未使用。
     */
    suspend fun compressBigThumb(
        fileName: String,
        inputPath: String,
        outputDir: String,
        extension: String = "png",
        width: Int = 618,
        height: Int = 816,
        quality: Int = 70
    ): String {
        val file = File(inputPath)
        if (!file.exists()) return ""

        // This is plain string concatenation, so outputDir must end with a separator, or the file
        // is written beside the folder under a joined name.
        val output = outputDir + fileName
        if (FileUtils.isFileExists(output)) return output

        var compressedFile: File? = null
        return try {
            compressedFile = Compressor.compress(Utils.getApp(), file) {
                resolution(width, height)
                quality(quality)
            }
            compressedFile.copyTo(File(output), true).absolutePath
        } catch (e: Exception) {
            // Only Compressor's own output file is removed here; the empty string tells the caller
            // that nothing was produced.
            if (compressedFile != null && compressedFile.exists()) FileUtils.delete(compressedFile)
            ""
        }
    }
}
