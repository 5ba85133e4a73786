package common

import android.os.SystemClock
import android.view.View
import app.common.ViewUtils
import app.util.FadeAnimations

// The Kotlin callers' form (view.hide()) of app.common.ViewUtils' view helpers.

fun View.hide() = ViewUtils.hide(this)

fun View.show() = ViewUtils.show(this)

fun View.gone() = ViewUtils.gone(this)

fun View.visible() = ViewUtils.visible(this)

fun View.invisible() = ViewUtils.invisible(this)

fun View.makeInvisible() = ViewUtils.makeInvisible(this)

fun View.isVisible() = ViewUtils.isVisible(this)

fun View.rotate(duration: Long = 200, fromDegrees: Float, toDegrees: Float) =
    ViewUtils.rotate(this, duration, fromDegrees, toDegrees)

fun View.fadeIn(duration: Long) = FadeAnimations.fadeIn(this, duration)

/** Sets a click listener that lets through one click per interval (ms). */
fun View.setClickListenerThrottled(interval: Long = 500, action: () -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            action()
        }
    }
}
