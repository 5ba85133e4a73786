package com.im.sdk.view.animation.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

/**
 * The layer over the chat list that plays the "burn" of destroyed messages: the given rows fade
 * and shrink away together, then the callback runs. [topHeight] is the list's Y offset on screen.
 * [onFinish] runs after every group animation.
 */
class ThanosEffect(context: Context, private val onFinish: () -> Unit) : View(context) {
    var topHeight: Int = 0
    private var running: AnimatorSet? = null

    fun animateGroup(views: List<View>, callback: () -> Unit) {
        val set = AnimatorSet()
        set.playTogether(views.flatMap {
            listOf(
                ObjectAnimator.ofFloat(it, View.ALPHA, it.alpha, 0f),
                ObjectAnimator.ofFloat(it, View.SCALE_Y, it.scaleY, 0f)
            )
        })
        set.duration = 500L
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The rows are recycled afterwards, so they get their look back for reuse.
                views.forEach {
                    it.alpha = 1f
                    it.scaleY = 1f
                }
                running = null
                callback()
                onFinish()
            }
        })
        running = set
        set.start()
    }

    /** Stops a group animation still running; its callback then runs at once. */
    fun kill() {
        running?.end()
        running = null
    }
}
