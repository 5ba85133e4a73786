/*
 * Reacts to the cell's mask fade animator. Only the end event does anything: it clears the
 * message's selected flag and drops the cell's animator reference so that a later fade can start
 * again.
 */
package com.im.sdk.view.message1.cellview

import android.animation.Animator

import app.chat.MessageVo

class MaskAnimatorListener(
    private val message: MessageVo?,
    private val view: IMContactCardMessageCellView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        message?.isSelected = false
        view.mAnimator?.cancel()
        view.mAnimator = null

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }


}
