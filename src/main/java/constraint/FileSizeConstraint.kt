/*
 * Repeatedly re-encodes an image at falling JPEG-style quality while keeping its original
 * dimensions. The counter lives in the instance and is never reset, so one instance serves one
 * image.
 */
package constraint

import java.io.File
import compressor.ImageCompressor

class FileSizeConstraint(private val maxFileSize: Long,
                         private val stepSize: Int = 10,
                         private val maxIteration: Int = 10,
                         private val minQuality: Int = 10) : CompressConstraint {
    private var compressCount = 0
    override fun compress(imageFile: File): File {
        // With the defaults, successive calls use quality 90, 80, … 10. From then on the quality
        // stays clamped at minQuality, 10.
        compressCount++
        val quality =  (100 - compressCount * stepSize).takeIf { it >= minQuality } ?: minQuality
         val outFile = ImageCompressor.compressImage(imageFile, ImageCompressor.readImageSize(imageFile), quality =  quality)
        return outFile
    }

    override fun isSatisfied(imageFile: File): Boolean {
        // Satisfied once the file is within maxFileSize bytes, or after maxIteration compress
        // calls even if it is still too large.
        return imageFile.length() <= maxFileSize || compressCount >= maxIteration
    }
}
