/*
 * Performs a single re-encode at a fixed quality, keeping the image's own size.
 */
package constraint

import java.io.File
import compressor.ImageCompressor

class QualityCompressConstraint(private val quality:Int ) :CompressConstraint{
    private var isCompressed = false
    override fun compress(imageFile: File): File {
        val targetSize = ImageCompressor.readImageSize(imageFile)
        val outFile = ImageCompressor.compressImage(imageFile, targetSize, quality =  quality)
        isCompressed = true
        return outFile
    }

    /**
     * Ignores the file: false until compress has run once, then always true.
     */
    override fun isSatisfied(imageFile: File): Boolean {
        return isCompressed
    }

}
