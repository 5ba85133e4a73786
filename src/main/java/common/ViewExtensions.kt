package common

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
