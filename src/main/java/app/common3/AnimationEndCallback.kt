package app.common3

/** Told once when a view animation (alpha, rotation, width) has ended. */
interface AnimationEndCallback {
    fun onAnimationEnd()
}
