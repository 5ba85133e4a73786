package eo

import android.content.Context
import android.graphics.BitmapFactory
import java.io.File
import kotlin.math.max

/**
 * Looks at a preview picture's file (its name and its size in pixels) to choose how it is shown:
 * GIFs play as they are, large ones are decoded reduced, long, wide and tall ones get their own
 * scales. Scales are screen pixels per picture pixel.
 */
object TextChecker {

    /** Sides above this many pixels are decoded reduced. */
    private const val LARGE_SIDE = 4096

    /** A picture at least this many times higher than wide is long. */
    private const val LONG_RATIO = 3f

    /** A picture at least this many times wider than high is wide. */
    private const val WIDE_RATIO = 2f

    @JvmStatic
    fun isGif(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        if (path.endsWith(".gif", ignoreCase = true)) return true
        return BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { BitmapFactory.decodeFile(path, it) }.outMimeType == "image/gif"
    }

    /** A picture not offered as an original to download: a GIF is shown as it is. */
    @JvmStatic
    fun isExcluded(path: String?): Boolean = isGif(path)

    @JvmStatic
    fun isLargeImage(path: String?): Boolean {
        val (w, h) = size(path)
        return max(w, h) > LARGE_SIDE
    }

    @JvmStatic
    fun isLongPicture(context: Context, path: String?): Boolean {
        val (w, h) = size(path)
        return w > 0 && h >= w * LONG_RATIO
    }

    @JvmStatic
    fun isWideImage(context: Context, path: String?): Boolean {
        val (w, h) = size(path)
        return h > 0 && w >= h * WIDE_RATIO
    }

    /** Higher than the screen's shape (and not long). */
    @JvmStatic
    fun isTallImage(context: Context, path: String?): Boolean {
        val (w, h) = size(path)
        val metrics = context.resources.displayMetrics
        return w > 0 && h.toFloat() / w > metrics.heightPixels.toFloat() / metrics.widthPixels
    }

    /** A long picture starts filling the screen's width. */
    @JvmStatic
    fun minScaleFor(context: Context, path: String?): Float = widthScale(context, path)

    @JvmStatic
    fun maxScaleFor(context: Context, path: String?): Float = widthScale(context, path) * 2f

    /** A double tap on a wide picture fills the screen's height with it. */
    @JvmStatic
    fun doubleTapScaleFor(context: Context, path: String?): Float {
        val (_, h) = size(path)
        return if (h > 0) context.resources.displayMetrics.heightPixels.toFloat() / h else 1f
    }

    /** A tall picture starts filling the screen's width. */
    @JvmStatic
    fun minScaleTall(context: Context, path: String?): Float = widthScale(context, path)

    @JvmStatic
    fun maxScaleTall(context: Context, path: String?): Float = widthScale(context, path) * 2f

    private fun widthScale(context: Context, path: String?): Float {
        val (w, _) = size(path)
        return if (w > 0) context.resources.displayMetrics.widthPixels.toFloat() / w else 1f
    }

    private fun size(path: String?): Pair<Int, Int> {
        if (path.isNullOrEmpty() || !File(path).isFile) return 0 to 0
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outWidth.coerceAtLeast(0) to options.outHeight.coerceAtLeast(0)
    }
}
