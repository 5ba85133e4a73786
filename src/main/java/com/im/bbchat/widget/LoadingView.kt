package com.im.bbchat.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The spinning loading indicator of the loading popups and list states; setColor tints it.
 */
open class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
    }

    /** Runs the spinning animation. */
    fun start() {
        isIndeterminate = true
    }

    /** Stops the spinning animation. */
    fun stop() {
        isIndeterminate = false
    }

    fun setColor(color: Int) {
        indeterminateTintList = ColorStateList.valueOf(color)
    }
}
