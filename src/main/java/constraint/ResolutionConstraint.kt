/*
 * Downscales an image until its bounds fit the requested width and height.
 */
package constraint

import android.graphics.BitmapFactory
import java.io.File
import compressor.ImageCompressor

class ResolutionConstraint(private val width:Int,private val height:Int) :CompressConstraint{
    override fun compress(imageFile: File): File {
        val targetSize = ImageCompressor.calculateTargetSize(imageFile, width, height)
        // Writes the scaled bitmap with compressImage's default format and quality.
        return ImageCompressor.compressImage(imageFile, ImageCompressor.decodeScaledBitmap(imageFile,targetSize ) )
    }

    override fun isSatisfied(imageFile: File): Boolean {
        // Decodes only the bounds, so no pixel memory is allocated for the check.
        val options = BitmapFactory.Options().apply { this.inJustDecodeBounds = true}
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        val calculateInSampleSize = ImageCompressor.calculateInSampleSize(options, width, height)
        // Satisfied when the sample size computed for width×height is at most 1.
        return calculateInSampleSize <= 1
    }
}
