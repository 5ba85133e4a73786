/*
 * Shows either an "add friend" button or an "agree" button. When a request arrives,
 * setApplyAnimation fades out the add button, waits 100 ms, then slides the agree button up into
 * place. Whether the slide ends or is cancelled, the final state is set through
 * setHaveApplyFriend(true), so the agree button is left showing. clear stops any running slide.
 */
package com.im.bbchat.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.binding.ChatInfoNotFriendBinding

class ChatInfoCusAddFriendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val isApply: Boolean = false
) : ConstraintLayout(context, attrs) {
    private val mBinding = ChatInfoNotFriendBinding.inflate(LayoutInflater.from(context), this, true)
    private var animator: ObjectAnimator? = null

    init {
        mBinding.addFriendButton.visibility = VISIBLE
        mBinding.agreeFriendButton.visibility = GONE
        // This runs after the defaults above, so isApply decides which button is visible first.
        setHaveApplyFriend(isApply)
    }

    /**
     * 初始化动画
     */
    private fun agreeBtnAnimation() {
        val agreeButtonBottom = ViewUtils.dpFloatToPx(38f)
        // The agree button starts 38 dp below its place and moves to 0 over 200 ms.
        animator = ObjectAnimator.ofFloat(
            mBinding.agreeFriendButton,
            "translationY",
            agreeButtonBottom.toFloat(),
            0f
        ).apply {
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    ViewUtils.show(mBinding.agreeFriendButton)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Ending and cancelling both commit the agree state, so an interrupted slide
                    // still leaves a consistent layout.
                    setHaveApplyFriend(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                    setHaveApplyFriend(true)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        animator?.start()
    }

    private fun startAnimation() {
        // 开启动画
        ViewUtils.fadeOutWithDefaults(mBinding.addFriendButton, 0, 1, null)
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            Thread.sleep(100)
            withContext(Dispatchers.Main) {
                agreeBtnAnimation()
            }
        }
    }

    fun clear() {
        // end() fires onAnimationEnd first, which shows the agree button. The later cancel() and
        // the nulling of the field leave it that way.
        animator?.end()
        animator?.cancel()
        animator = null
    }

    /**
     * 有对方的好友申请，申请需要做动画，
     */
    fun setApplyAnimation(hasApply: Boolean) {
        // With no request, both buttons and the offset are reset and no animation runs.
        if (!hasApply) {
            ViewUtils.show(mBinding.addFriendButton)
            mBinding.agreeFriendButton.translationY = 0f
            ViewUtils.hide(mBinding.agreeFriendButton)
            return
        } else if (ViewUtils.isVisible(mBinding.agreeFriendButton)) {
            // If the agree button is already visible, the request has already been shown, so the
            // slide is not replayed.
            return
        }
        startAnimation()
    }

    fun setHaveApplyFriend(haverApply: Boolean) {
        if (haverApply) {
            ViewUtils.show(mBinding.agreeFriendButton)
            ViewUtils.hide(mBinding.addFriendButton)
        } else {
            ViewUtils.show(mBinding.addFriendButton)
            ViewUtils.hide(mBinding.agreeFriendButton)
        }
    }
}
