package compressor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Decoding, scaling and re-encoding steps the compress constraints run on an image file.
 */
object ImageCompressor {

    /** Width and height of the image, read without decoding its pixels. */
    fun readImageSize(imageFile: File): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        return options.outWidth to options.outHeight
    }

    /** Power-of-two sample size that keeps the decoded image at least reqWidth×reqHeight. */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /** The image's size scaled down, keeping its aspect ratio, to fit within width×height. */
    fun calculateTargetSize(imageFile: File, width: Int, height: Int): Pair<Int, Int> {
        val (w, h) = readImageSize(imageFile)
        if (w <= width && h <= height) return w to h
        val ratio = minOf(width.toFloat() / w, height.toFloat() / h)
        return maxOf(1, (w * ratio).toInt()) to maxOf(1, (h * ratio).toInt())
    }

    /** Decodes the file subsampled toward targetSize and scales it to exactly that size. */
    fun decodeScaledBitmap(imageFile: File, targetSize: Pair<Int, Int>): Bitmap {
        val (width, height) = targetSize
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        options.inSampleSize = calculateInSampleSize(options, width, height)
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
        if (bitmap.width == width && bitmap.height == height) return bitmap
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** Decodes the file at targetSize and re-encodes it. */
    fun compressImage(
        imageFile: File,
        targetSize: Pair<Int, Int>,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 80
    ): File = compressImage(imageFile, decodeScaledBitmap(imageFile, targetSize), format, quality)

    /**
     * Writes bitmap in format at quality over imageFile, under the extension of format; the
     * original is removed when the extension changes. Returns the written file.
     */
    fun compressImage(
        imageFile: File,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 80
    ): File {
        val extension = when (format) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.JPEG -> "jpg"
            else -> "webp"
        }
        val outFile = File(imageFile.parentFile, "${imageFile.nameWithoutExtension}.$extension")
        FileOutputStream(outFile).use { bitmap.compress(format, quality, it) }
        if (outFile.absolutePath != imageFile.absolutePath) imageFile.delete()
        return outFile
    }
}
