package com.im.sdk.view.mediapreview.widget.photoview

import android.content.Context
import android.util.AttributeSet

/**
 * Zoomable picture of the media preview. A double tap goes from the minimum scale to the medium
 * one, then to the maximum, then back to the double-tap scale.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZoomImageView(context, attrs, defStyleAttr) {

    private var doubleScale = 1f

    fun setZoomTransitionDuration(duration: Int) {
        zoomDurationMs = duration
    }

    /** The scale a double tap at the maximum returns to. */
    fun setDoubleScale(scale: Float) {
        doubleScale = scale
    }

    fun setMinimumScale(scale: Float) {
        minZoom = scale
    }

    fun setMediumScale(scale: Float) {
        mediumZoom = scale
    }

    fun setMaximumScale(scale: Float) {
        maxZoom = scale
    }

    override fun nextDoubleTapZoom(current: Float): Float = when {
        current < mediumZoom - 0.01f -> mediumZoom
        current < maxZoom - 0.01f -> maxZoom
        else -> doubleScale.coerceIn(minZoom, maxZoom)
    }
}
