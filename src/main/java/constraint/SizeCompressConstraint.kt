/*
 * Performs one pass that scales an image towards width×height and encodes it in the chosen format
 * and quality.
 */
package constraint

import android.graphics.Bitmap
import java.io.File
import compressor.ImageCompressor

class SizeCompressConstraint(private val width: Int,
                             private val height: Int,
                             private val format: Bitmap.CompressFormat,
                             private val quality: Int) : CompressConstraint {
    private var isCompressed = false
    override fun compress(imageFile: File): File {
        val targetSize = ImageCompressor.calculateTargetSize(imageFile, width, height)
        val bitmap = ImageCompressor.decodeScaledBitmap(imageFile, targetSize)
        val compressedFile = ImageCompressor.compressImage(imageFile, bitmap, format, quality)
        isCompressed = true
        return compressedFile
    }

    /**
     * Like QualityCompressConstraint, reports true after a single compress, whatever the output
     * file is.
     */
    override fun isSatisfied(imageFile: File): Boolean {
        return isCompressed
    }
}
