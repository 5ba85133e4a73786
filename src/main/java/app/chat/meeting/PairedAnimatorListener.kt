/*
 * Animator listener that only acts when an animation ends. It then clears the selected state on
 * the captured message and on the cell's current message.
 */
package app.chat.meeting

import android.animation.Animator
import app.chat.MessageVo

class PairedAnimatorListener(
    private val message: MessageVo,
    private val cell: AtMessageCellView
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) = Unit

    /**
     * The cell's message may be null or differ from the captured one, so both are cleared.
     */
    override fun onAnimationEnd(animator: Animator) {
        message.setSelected(false)
        cell.message?.setSelected(false)
    }

    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) = Unit
}
