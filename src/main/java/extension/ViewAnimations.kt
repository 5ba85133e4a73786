package extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import app.common3.AnimationEndCallback
import com.blankj.utilcode.util.Utils

// The download buttons' view animations; each tells animationEnd once when it has ended.

private fun Animator.endsWith(animationEnd: AnimationEndCallback?): Animator {
    if (animationEnd != null) {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animationEnd.onAnimationEnd()
            }
        })
    }
    return this
}

/** Fades the view's alpha from [from] to [to]. */
fun View.animateAlpha(duration: Long, from: Float, to: Float, animationEnd: AnimationEndCallback? = null) {
    ObjectAnimator.ofFloat(this, View.ALPHA, from, to).apply { this.duration = duration }
        .endsWith(animationEnd).start()
}

/** Turns the view from [from] to [to] degrees. */
fun View.animateRotation(duration: Long, from: Float, to: Float, animationEnd: AnimationEndCallback? = null) {
    ObjectAnimator.ofFloat(this, View.ROTATION, from, to).apply { this.duration = duration }
        .endsWith(animationEnd).start()
}

/** Changes the view's layout width from [startWidth] to [endWidth] pixels. */
fun View.animateWidth(
    duration: Long = 200L,
    startWidth: Int,
    endWidth: Int,
    animationEnd: AnimationEndCallback? = null
) {
    val anim = ValueAnimator.ofInt(startWidth, endWidth)
    anim.duration = duration
    anim.addUpdateListener {
        layoutParams.width = it.animatedValue as Int
        requestLayout()
    }
    anim.endsWith(animationEnd).start()
}

/** The pixel size of the dimension resource with this id. */
val Int.dp2: Int
    get() = Utils.getApp().resources.getDimensionPixelSize(this)
