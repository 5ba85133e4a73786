/*
 * Listener that ignores start, repeat and cancel. On end, it clears selection on both the captured
 * message and whatever message the cell holds then.
 */
package app.chat.meeting

import android.animation.Animator
import app.chat.MessageVo

class SecondAnimatorListener(
    private val message: MessageVo,
    private val cell: AtMessageCellView
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationEnd(animator: Animator) {
        message.setSelected(false)
        cell.message?.setSelected(false)
    }

    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = Unit
}
