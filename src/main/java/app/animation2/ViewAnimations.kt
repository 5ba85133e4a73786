/*
 * Animates a view's size, margins, card corner radius and scale with Android animators. Each
 * function builds one animator (two for scale), writes the animated value into the view's layout
 * params or property on every frame, and starts it at once. The optional zoomCallback runs when
 * the animation ends or is cancelled. The bounds animation also marks the view in
 * ConversationCache for as long as it runs.
 */
package app.animation2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Steps linearly from a toward b, truncating the offset toward zero, so percentage 0 gives a and 1
 * gives b. Example: a=100, b=40, percentage=0.5 gives offset 30 and result 70.
 */
private fun interpolate(a: Int, b: Int, percentage: Double): Int {
    return when {
        (a == b) -> a
        (a > b) -> {
            val c = (percentage * Math.abs(a - b)).toInt()
            a - c
        }
        else -> {
            val c = (percentage * Math.abs(a - b)).toInt()
            a + c
        }
    }
}

/**
 * Starts from the view's current laid-out height unless from is given, and the default target of 0
 * collapses the view.
 */
fun animateHeight(view: View, duration: Long = 200, from: Int? = null, to: Int = 0) {
    val anim = ValueAnimator.ofInt(from ?: view.height, to)
    anim.duration = duration

    anim.addUpdateListener {
        val value = anim.animatedValue as Int
        view.layoutParams.height = value
        // Changing a layoutParams field in place does not start a layout pass by itself, so one is
        // requested on every frame.
        view.requestLayout()
    }

    anim.start()
}

fun animateWidth(
    view: View,
    duration: Long = 200,
    from: Int? = null,
    to: Int = 0,
    zoomCallback: Function0<Unit>? = null
) {
    // from defaults to the current width, which is 0 if the view has not been laid out yet.
    val anim = ValueAnimator.ofInt(from ?: view.width, to)
    anim.duration = duration

    anim.addUpdateListener {
        val value = anim.animatedValue as Int
        view.layoutParams.width = value
        view.requestLayout()
    }
    // zoomCallback is invoked whether the animation finishes or is cancelled.
    anim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            zoomCallback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
            zoomCallback?.invoke()
        }

        override fun onAnimationStart(animation: Animator) {}
    })

    anim.start()
}

fun animateRightMargin(view: View, duration: Long = 200, from: Int? = null, to: Int = 0) {
    var animFrom = from
    if (animFrom == null) {
        // Without a from value, the current right margin is read, or 0 when the params carry no
        // margins.
        animFrom = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
    }
    val anim = ValueAnimator.ofInt(animFrom, to)
    anim.duration = duration

    anim.addUpdateListener {
        val value = anim.animatedValue as Int
        // Each frame needs ConstraintLayout.LayoutParams, and any other params type throws
        // ClassCastException here.
        val param = view.layoutParams as ConstraintLayout.LayoutParams
        param.rightMargin = value
        // Setting the params back on the view makes it apply the changed margin.
        view.layoutParams = param
        view.requestLayout()
    }

    anim.start()
}

fun animateTopMargin(view: View, duration: Long = 200, from: Int? = null, to: Int = 0) {
    var animFrom = from
    // Same defaulting as animateRightMargin, but it reads the top margin.
    if (animFrom == null) {
        animFrom = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    }
    val anim = ValueAnimator.ofInt(animFrom, to)
    anim.duration = duration

    anim.addUpdateListener {
        val value = anim.animatedValue as Int
        val param = view.layoutParams as ConstraintLayout.LayoutParams
        param.topMargin = value
        view.layoutParams = param
        view.requestLayout()
    }

    anim.start()
}

fun animateRadius(
    view: CardView,
    duration: Long = 200,
    from: Float? = null,
    to: Float = 0F,
    zoomCallback: Function0<Unit>? = null
) {
    // Float animator, because the CardView corner radius is a float in pixels.
    val anim = ValueAnimator.ofFloat(from ?: view.radius, to)
    anim.duration = duration

    anim.addUpdateListener {
        val value = anim.animatedValue as Float
        view.radius = value
        view.requestLayout()
    }

    anim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            zoomCallback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
            zoomCallback?.invoke()
        }

        override fun onAnimationStart(animation: Animator) {}
    })

    anim.start()
}

fun animateScale(
    view: View,
    duration: Long = 200,
    from: Float = 0F,
    to: Float = 1F,
    zoomCallback: Function0<Unit>? = null
) {
    // Two separate animators with equal durations keep X and Y scale in step. The default 0 to 1
    // grows the view from nothing to full size.
    val yAnim = ObjectAnimator.ofFloat(view, "scaleY", from, to)
    val xAnim = ObjectAnimator.ofFloat(view, "scaleX", from, to)

    yAnim.duration = duration
    xAnim.duration = duration

    // Only the Y animator carries the listener, so zoomCallback fires once and not once per axis.
    yAnim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            zoomCallback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
            zoomCallback?.invoke()
        }

        override fun onAnimationStart(animation: Animator) {}
    })

    yAnim.start()
    xAnim.start()
}

fun animateBounds(
    view: View,
    startLeftMargin: Int,
    startTopMargin: Int,
    endLeftMargin: Int,
    endTopMargin: Int,
    startWidth: Int,
    startHeight: Int,
    endWidth: Int,
    endHeight: Int,
    zoomCallback: Function0<Unit>?
) {
    // The start bounds are applied before the animator starts, so the first frame begins from them
    // and not from the current layout.
    val param = view.layoutParams as ConstraintLayout.LayoutParams
    param.width = startWidth
    param.height = startHeight
    param.leftMargin = startLeftMargin
    param.topMargin = startTopMargin
    view.layoutParams = param
    // Runs from 0 to 250 over 350 ms. Each value is divided back by 250 into a 0 to 1 fraction,
    // which gives 250 steps of progress.
    val anim = ValueAnimator.ofInt(0, 250)
    anim.duration = 350

    anim.addUpdateListener {
        // Example: animated value 125 gives perc 0.5, so a width going from 200 to 400 is set to
        // 300.
        val perc: Double = (anim.animatedValue as Int).toFloat() / 250.0

        val width = interpolate(startWidth, endWidth, perc)
        val height = interpolate(startHeight, endHeight, perc)
        val topMargin = interpolate(startTopMargin, endTopMargin, perc)
        val leftMargin = interpolate(startLeftMargin, endLeftMargin, perc)

        param.width = width
        param.height = height
        param.topMargin = topMargin
        param.leftMargin = leftMargin

        // The same params object is changed and set back on the view on every frame.
        view.layoutParams = param
        view.requestLayout()
    }
    // The view is marked in ConversationCache when the animator starts and is cleared when it ends
    // or is cancelled.
    anim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            zoomCallback?.invoke()
            ConversationCache.clearAnimating(view)
        }

        override fun onAnimationCancel(animation: Animator) {
            zoomCallback?.invoke()
            ConversationCache.clearAnimating(view)
        }

        override fun onAnimationStart(animation: Animator) {
            ConversationCache.markAnimating(view)
        }
    })

    anim.start()
}
