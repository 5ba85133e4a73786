/*
 * Compresses an image into a caller-given directory at a fixed resolution and quality, and decodes
 * bitmaps upright. compressBigThumb follows the same check-cache, compress and copy steps as the
 * singleton compressors. It takes no lock, so concurrent calls for one target are not serialized
 * here.
 */
package compress

import android.graphics.Bitmap
import android.graphics.Matrix
import app.audio.AppContextProvider
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import java.io.File

object CompressHelper {


    suspend fun compressBigThumb(
        targetName: String,
        sourcePath: String,
        dir: String,
        format: String = "png",
        targetWidth: Int = 618,
        targetHeight: Int = 816,
        quality: Int = 70
    ): String {

        val sourceFile = File(sourcePath)
        if (!sourceFile.exists()) return ""

        // Reuse an already cached copy
        val cacheImagePath = dir + targetName
        // The path is plain string concatenation, so dir must end with a separator; "/a" + "x.png"
        // gives "/ax.png", not a file inside /a.
        if (FileUtils.isFileExists(cacheImagePath)) return cacheImagePath

        var compressedFile: File? = null
        try {
            val contxt = AppContextProvider.getContext()
            // With the defaults this scales toward 618 by 816 at quality 70. The catch only
            // deletes a file when compress returned and copyTo then threw; a throw from compress
            // leaves compressedFile null.
            compressedFile =
                Compressor.compress(contxt, sourceFile, compressionPatch = {
                    resolution(targetWidth, targetHeight)
                    this.quality(quality)
                })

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

    /**
     * Rotates the decoded bitmap by the angle from ImageUtils.getRotateDegree. The whole source area is kept and
     * filtering is on, so a 90 degree turn swaps width and height.
     */
    fun decodeRotated(path: String): Bitmap {
        val origin = ImageUtils.getBitmap(path)
        val rotateAngle = ImageUtils.getRotateDegree(path).toFloat()
        val matrix = Matrix().apply { postRotate(rotateAngle) }
        return Bitmap.createBitmap(origin, 0, 0, origin.width, origin.height, matrix, true)
    }
}
