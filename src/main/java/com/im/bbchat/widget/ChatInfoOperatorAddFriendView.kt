/*
 * Shows either an add-friend panel or the chat operator list, never both, and animates the change
 * from the first to the second. setItemSize stores one height that serves as the container height
 * and as the start offset of the slide. startAnimation fades the panel in, waits on the host's
 * lifecycle scope, then slides the list up on the main thread. The animator's end or cancel
 * callback switches the view to the friend state through setIsFriend(true). clear() cancels the
 * pending job and the animator, so no delayed slide starts after it.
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
import common.fadeIn
import common.hide
import common.isVisible
import common.show
import ui.binding.ChatInfoOperatorAddFriendBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 聊天信息中的“添加好友”视图，与聊天操作区（rvChatInfoOperator）互斥显示。
 *
 * 交互流程：
 *  1. setIsFriend(Boolean)：根据是否已是好友，决定显示“聊天操作区”还是“AddFriendView”；
 *  2. startAnimation()：先淡入 AddFriendView，延时 100ms 后执行 btnAnimation()，
 *     用 ObjectAnimator 将 RecyclerView（聊天操作区）从 itemSize 平移到 0；
 *     动画结束或取消后调用 setIsFriend(true)。
 */
class ChatInfoOperatorAddFriendView : ConstraintLayout {
    /**
     * Holds the current slide so clear() can end or cancel it; each btnAnimation call replaces it.
     */
    private var animator: ObjectAnimator? = null

    /**
     * The pending delayed start of the slide, so clear() can stop it before it runs.
     */
    private var pendingJob: Job? = null

    /**
     * itemSize 决定动画起始位置（ObjectAnimator 从 itemSize 平移到 0）。
     */
    private var itemSize: Int = 0 //default 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    val mBinding: ChatInfoOperatorAddFriendBinding =
        ChatInfoOperatorAddFriendBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * 聊天操作区的滑入动画：
     *  - 目标：mBinding.rvChatInfoOperator 的 translationY 自 itemSize 平移到 0；
     *  - 时长：400ms；
     *  - onAnimationStart：显示聊天操作区；
     *  - onAnimationEnd / onAnimationCancel：调用 setIsFriend(true)。
     */
    private fun btnAnimation() {
        // With itemSize 120 the list starts 120 px below its resting place and moves up to 0; with
        // the default 0 nothing visibly moves.
        animator = ObjectAnimator.ofFloat(mBinding.rvChatInfoOperator, "translationY", itemSize.toFloat(), 0f)
        animator?.duration = 400
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                setIsFriend(true)
            }

            override fun onAnimationCancel(animation: Animator) {
                setIsFriend(true)
            }

            override fun onAnimationStart(animation: Animator) {
                // setIsFriend(false) hid the list, so it is shown here; otherwise the slide could
                // not be seen.
                mBinding.rvChatInfoOperator.show()
            }
        })

        animator?.start()
    }

    fun clear() {
        mBinding.chatInfoCusAddFriendView.clear()
        pendingJob?.cancel()
        pendingJob = null
        // If the slide is still running, end() jumps to the final position and fires
        // onAnimationEnd, which calls setIsFriend(true).
        animator?.end()
        animator?.cancel()
        animator = null
    }

    /**
     * 显示“聊天操作区”或“AddFriendView”，两个区域互斥，同一时刻只显示其一。
     */
    fun setIsFriend(isFriend: Boolean) {
        // Both areas are switched in one call, so exactly one of them is visible afterwards.
        if (isFriend) {
            mBinding.rvChatInfoOperator.show()
            mBinding.chatInfoCusAddFriendView.hide()
        } else {
            mBinding.chatInfoCusAddFriendView.show()
            mBinding.rvChatInfoOperator.hide()
        }
    }

    /**
     * 设置 container 的高度，同时作为滑入动画的起始 translationY。
     */
    fun setItemSize(itemSize: Int) {
        this.itemSize = itemSize
        val layoutParams = mBinding.container.layoutParams
        layoutParams.height = itemSize
        mBinding.container.layoutParams = layoutParams
    }

    /**
     * 发起滑入动画：
     *  1. 若 rvChatInfoOperator 已可见，直接隐藏 chatInfoCusAddFriendView；
     *  2. 否则以 500ms 淡入 chatInfoCusAddFriendView，并在生命周期协程中等待 100ms 后
     *     切到主线程执行 btnAnimation()。
     */
    fun startAnimation() {
        // When the list is already visible (friend state), the fade and the slide are skipped.
        if (mBinding.rvChatInfoOperator.isVisible()) {
            mBinding.chatInfoCusAddFriendView.hide()
        } else {
            mBinding.chatInfoCusAddFriendView.fadeIn(500)
            // Requires the view's context to be a LifecycleOwner, or the cast throws; the job is
            // kept so clear() can cancel it.
            pendingJob = (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                //稍等片刻，再在主线程开始平移动画
                Thread.sleep(100)
                // btnAnimation creates an animator and changes views, so it is switched to
                // Dispatchers.Main.
                withContext(Dispatchers.Main) { btnAnimation() }
            }
        }
    }
}
