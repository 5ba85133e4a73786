/*
 * Loads a picture file and shows it zoomable. setImage numbers each load and decodes on a new
 * thread: it reads the bounds, picks a power-of-two sample so the longer side fits a limit,
 * decodes, and turns the picture by EXIF or the set orientation. Back on the main thread, only the
 * newest load is shown. Its sample size is kept so that scales given for original picture pixels
 * still hold for the smaller bitmap. applyScales turns those scales into zooms relative to the
 * fitted picture, and it reruns on a size, scale-type or scale change.
 */
package com.im.sdk.view.mediapreview.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.AttributeSet
import com.im.sdk.view.mediapreview.widget.photoview.ZoomImageView
import eo.ImageSource
import kotlin.math.max
import kotlin.math.min

/**
 * Preview picture read from a file, decoded off the main thread (a large one at a reduced size),
 * turned by its orientation, and zoomed between the minimum and maximum scale. Scales are screen
 * pixels per picture pixel; the minimum scale type says how the picture starts:
 * 1 inside the view, 2 filling it, 3 at the minimum scale from the top, 4 filling the width.
 */
class SubsamplingScaleDragCloseImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZoomImageView(context, attrs, defStyleAttr) {

    /**
     * In the code here, setImage calls onReady and then onImageLoaded after a load succeeds, and
     * onImageLoadError when it fails.
     */
    interface OnImageEventListener {
        fun onReady()
        fun onImageLoaded()
        fun onPreviewLoadError(e: Exception?)
        fun onImageLoadError(e: Exception?)
        fun onTileLoadError(e: Exception?)
        fun onPreviewReleased()
    }

    private var listener: OnImageEventListener? = null
    private var orientation = ORIENTATION_USE_EXIF
    private var minimumScaleType = SCALE_TYPE_CENTER_INSIDE
    private var minScale = 0f
    private var maxScale = 2f
    private var doubleTapZoomScale = 1f
    private var doubleTapZoomStyle = ZOOM_FOCUS_FIXED
    /**
     * Incremented by each setImage. A decode whose number no longer matches is dropped, so a slow
     * earlier load never replaces a later picture.
     */
    private var loadId = 0
    /**
     * Each decoded pixel covers sample × sample original pixels, so scales are multiplied by this
     * value. For example, with a sample of 2, a maxScale of 2 becomes 4 screen pixels per decoded
     * pixel.
     */
    private var sampleSize = 1
    /**
     * decode stores its sample on the worker thread, and that same thread reads it after decoding.
     * If decode throws before storing, the read yields null, which becomes 1.
     */
    private val decodeSample = ThreadLocal<Int>()

    fun setOnImageEventListener(listener: OnImageEventListener?) {
        this.listener = listener
    }

    /** Turn in degrees (0, 90, 180, 270), or -1 to read it from the file. */
    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    fun setMinimumScaleType(type: Int) {
        minimumScaleType = type
        applyScales(true)
    }

    fun setMinScale(scale: Float) {
        minScale = scale
        applyScales(false)
    }

    fun setMaxScale(scale: Float) {
        maxScale = scale
        applyScales(false)
    }

    fun getMaxScale(): Float = maxScale

    /** The decoded picture shown; null until one has loaded. */
    val bitmap: Bitmap?
        get() = (drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap

    fun setDoubleTapZoomScale(scale: Float) {
        doubleTapZoomScale = scale
        applyScales(false)
    }

    /** 1 zooms about the tapped point, 2 too, 3 at once without animation. */
    fun setDoubleTapZoomStyle(style: Int) {
        doubleTapZoomStyle = style
    }

    fun setDoubleTapZoomDuration(duration: Int) {
        // The immediate style forces a duration of 0. The style is read only here, so it must be
        // set before the duration.
        zoomDurationMs = if (doubleTapZoomStyle == ZOOM_FOCUS_CENTER_IMMEDIATE) 0 else duration
    }

    fun setImage(source: ImageSource) {
        val id = ++loadId
        val path = source.uri.path
        // Tiled sources aim at twice the screen's longer side, for example 4800 on a 1080×2400
        // screen. Others are capped at 4096.
        val reqSide = if (source.isTiled) {
            max(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels) * 2
        } else {
            MAX_BITMAP_SIDE
        }
        Thread {
            val result = try {
                // A missing path becomes a failure, which is reported through onImageLoadError.
                Result.success(decode(path ?: throw IllegalArgumentException("no file"), reqSide))
            } catch (e: Exception) {
                Result.failure(e)
            }
            val sample = decodeSample.get() ?: 1
            post {
                if (id != loadId) return@post
                val bitmap = result.getOrNull()
                if (bitmap == null) {
                    listener?.onImageLoadError(result.exceptionOrNull() as? Exception)
                    return@post
                }
                sampleSize = sample
                setImageBitmap(bitmap)
                applyScales(true)
                listener?.onReady()
                listener?.onImageLoaded()
            }
        }.start()
    }

    private fun decode(path: String, reqSide: Int): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IllegalArgumentException("not a picture: $path")
        var sample = 1
        // The loop uses integer halving steps. For an 8000×6000 file with a limit of 4096: 8000
        // exceeds 4096, so the sample becomes 2; 4000 fits, so the sample stays 2.
        while (max(bounds.outWidth, bounds.outHeight) / sample > reqSide) sample *= 2
        decodeSample.set(sample)
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not a picture: $path")
        val degrees = if (orientation == ORIENTATION_USE_EXIF) exifDegrees(path) else orientation
        // A turn of 0 or 360 keeps the decoded bitmap. Any other turn copies it through a rotation
        // matrix.
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Any failure reading EXIF counts as no turn.
     */
    private fun exifDegrees(path: String): Int = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyScales(true)
    }

    /** Turns the screen-pixel scales into zooms over the fitted picture; [start] also places it. */
    private fun applyScales(start: Boolean) {
        val d = drawable ?: return
        val dw = d.intrinsicWidth.toFloat()
        val dh = d.intrinsicHeight.toFloat()
        // Before layout or before a picture is loaded, this does nothing; onSizeChanged and the
        // load callback run it again later.
        if (width == 0 || height == 0 || dw <= 0f || dh <= 0f) return
        // For a 1080×1920 view and a 2160×1440 picture, fit is min(0.5, 1.33), which is 0.5.
        // Centre-crop's minimum is 1.33, giving a minZoom of 2.67.
        val fit = min(width / dw, height / dh)
        val minimum = when (minimumScaleType) {
            SCALE_TYPE_CENTER_CROP -> max(width / dw, height / dh)
            SCALE_TYPE_CUSTOM -> if (minScale > 0f) minScale * sampleSize else fit
            SCALE_TYPE_START -> width / dw
            else -> fit
        }
        // Zooms are relative to fit, so a minimum equal to fit gives a zoom of 1. The max and
        // medium zooms are never below the minimum.
        minZoom = minimum / fit
        maxZoom = max(maxScale * sampleSize, minimum) / fit
        mediumZoom = max(doubleTapZoomScale * sampleSize, minimum) / fit
        if (start) {
            // Custom and start scales show the top of the picture first.
            val top = (height - dh * fit) / 2f
            // top is the empty band above the fitted picture. Zooming about it keeps the picture's
            // top edge in place.
            val focusY = if (minimumScaleType == SCALE_TYPE_CUSTOM || minimumScaleType == SCALE_TYPE_START) top else height / 2f
            zoomTo(minZoom, width / 2f, focusY)
        }
    }

    companion object {
        const val ORIENTATION_USE_EXIF = -1
        const val SCALE_TYPE_CENTER_INSIDE = 1
        const val SCALE_TYPE_CENTER_CROP = 2
        const val SCALE_TYPE_CUSTOM = 3
        const val SCALE_TYPE_START = 4
        const val ZOOM_FOCUS_FIXED = 1
        const val ZOOM_FOCUS_CENTER = 2
        const val ZOOM_FOCUS_CENTER_IMMEDIATE = 3
        private const val MAX_BITMAP_SIDE = 4096
    }
}
