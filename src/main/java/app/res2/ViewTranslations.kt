package app.res2

import android.animation.ObjectAnimator
import android.view.View

// The row shift of the message cells when the multi-select checkbox slides in.

/** Moves the view along x from [from] to [to] pixels, as long as the checkbox takes to widen (250 ms). */
fun View.translateX(from: Float, to: Float) {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, from, to).setDuration(250).start()
}
