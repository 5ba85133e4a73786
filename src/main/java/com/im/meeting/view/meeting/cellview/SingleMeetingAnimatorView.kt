/*
 * Adds touch, drag and swap behaviour to two video panels, panelFirst and panelSecond, each tagged
 * "big" (filling the root) or "small" (a floating card). A press on the small panel feeds a queue
 * of AnimatorStep entries: a shrink on down, then either a grow-back or a click on release. Each
 * step starts when the one before it finishes, and touches are refused until the queue drains. A
 * click on a small panel swaps the roles by relaying both panels through setViewInfoAnimator,
 * which applies a ViewInfo layout, retags the panel and moves the touch listener to whichever
 * panel is now small. The show and hide overrides reuse the same layouts when a video appears or
 * disappears, and a drag writes its position back into smallViewInfo so later layouts keep it.
 */
package com.im.meeting.view.meeting.cellview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewUtils
import app.res2.getDimensionPixelSize
import app.animation2.animateHeight
import app.animation2.animateRadius
import app.animation2.animateRightMargin
import app.animation2.animateScale
import app.animation2.animateTopMargin
import app.animation2.animateWidth
import app.meeting.DimenRes
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SingleMeetingAnimatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SingleMeetingView(context, attrs, defStyleAttr) {

    /**
     * Raw screen coordinates of the last ACTION_DOWN; the 5-pixel tap-or-drag test on MOVE and UP
     * measures from here.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Wall-clock time of the last accepted ACTION_DOWN; a new DOWN within 250 ms of it is
     * swallowed.
     */
    private var downTime: Long = 0
    /**
     * Set once a MOVE passes the 5-pixel threshold, so an UP that comes back near the start point
     * still counts as a drag, not a tap.
     */
    private var isMove = false
    /**
     * Cleared on every ACTION_UP and set back to true only when startAnimationListener finds the
     * queue empty, so no new gesture starts while a press or click step is still pending.
     */
    private var isCanTouch = true

    /**
     * One entry of onTouchAnimatorList: either a set of animators started together (click false)
     * or a deferred performClick on view (click true).
     */
    class AnimatorStep {
        val animators: MutableList<ObjectAnimator> = ArrayList()
        var click: Boolean = false
        var view: View? = null
    }

    /**
     * Runs the head of the queue if there is one; an empty queue is the only place where touch is
     * re-enabled.
     */
    private fun startAnimationListener() {
        if (onTouchAnimatorList.size > 0) {
            startAnimationListener(onTouchAnimatorList[0])
        } else {
            isCanTouch = true
        }
    }

    /**
     * A click step only calls performClick and does not remove itself; the panel click listeners
     * in initClick post removeAt 250 ms later, and that is what advances past it. An animator step
     * hooks only its first animator, since the animators in each step built here share one
     * duration.
     */
    private fun startAnimationListener(animatorStep: AnimatorStep) {
        if (animatorStep.click) {
            animatorStep.view?.performClick()
        } else {
            //添加监听
            animatorStep.animators.firstOrNull()
                ?.addListener(object : Animator.AnimatorListener {
                    // When an ObjectAnimator is cancelled, Android calls onAnimationCancel and
                    // then onAnimationEnd; the 100 ms isFastClick window lets only the first of
                    // the two pop the queue, so one step is not removed twice.
                    override fun onAnimationEnd(animation: Animator) {
                        if (!isFastClick(100)) {
                            removeAt()
                        }
                    }

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}


                    override fun onAnimationCancel(animation: Animator) {
                        if (!isFastClick(100)) {
                            removeAt()
                        }
                    }
                })
            for (objectAnimator in animatorStep.animators) {
                objectAnimator.start()
            }
        }
    }

    /**
     * Snaps a released small panel to the nearer horizontal edge, margin pixels from it.
     * rightMargin + width/2 is the panel centre measured from the right, so a value past half the
     * root width means the centre is in the left half. Example: root 1080, panel 300, margin 24,
     * rightMargin 500 gives 650 > 540, so rightMargin becomes 1080 - 300 - 24 = 756 (left edge 24
     * px from the left); rightMargin 100 gives 250, so the panel snaps right with rightMargin 24.
     */
    private fun attachViewToSide(view: View) {
        if (!view.isSmallView) return
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if (layoutParams.rightMargin + (view.width / 2) > mBinding.root.width / 2) {
            layoutParams.rightMargin = mBinding.root.width - view.width - getDimensionPixelSize(DimenRes.margin)
            // smallViewInfo gets the same value so that the next layout built from it keeps the
            // chosen side.
            smallViewInfo.rightMargin = mBinding.root.width - view.width - getDimensionPixelSize(DimenRes.margin)
        } else {
            layoutParams.rightMargin = getDimensionPixelSize(DimenRes.margin)
            smallViewInfo.rightMargin = getDimensionPixelSize(DimenRes.margin)
        }
        view.layoutParams = layoutParams
    }

    /**
     * Time of the last call that returned false; it is shared by every isFastClick caller, so all
     * of them debounce against the same clock.
     */
    private var fastClickTime: Long = 0
    /**
     * Returns true if less than interval ms have passed since the last accepted call, and only an
     * accepted call (false) moves the reference time forward, so a burst is measured from its
     * first call. Example: accepted at 1000, a call at 1060 with interval 100 returns true and
     * keeps 1000; a call at 1120 returns false and records 1120.
     */
    fun isFastClick(interval: Int = longTime): Boolean {
        val currentTimeMillis = TimeUtils.getNowMills()
        val elapsedTime = currentTimeMillis - fastClickTime
        return if (elapsedTime < interval) {
            true
        } else {
            fastClickTime = currentTimeMillis
            false
        }
    }

    /**
     * Pops the finished head step (a no-op on an empty queue) and starts the next one, or
     * re-enables touch if none is left.
     */
    internal fun removeAt() {
        if (onTouchAnimatorList.size > 0) {
            onTouchAnimatorList.removeAt(0)
        }
        startAnimationListener()
    }

    /**
     * Lays out a panel from viewInfo: big shows the overlay and drops padding and border; small
     * hides it and adds card padding and borderDrawable. With duration <= 0, margins, size,
     * elevation and corner radius are set at once, and the big size is taken from the root's
     * current width and height. With duration > 0 they are animated toward viewInfo's values, and
     * elevation is set in the callback passed to animateRadius. Both cases pin the top to the
     * parent (0 is ConstraintLayout's PARENT_ID) and clear topToBottom so that topMargin alone
     * positions the panel.
     */
    internal fun setViewInfoAnimator(
        view: View, cardView: CardView, viewOverlay: View, viewInfo: ViewInfo, duration: Long = 300L
    ) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if (viewInfo.isBigView2) {
            ViewUtils.show(viewOverlay)
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToTop = 0
            if (duration <= 0) {
                layoutParams.topMargin = 0
                layoutParams.rightMargin = 0
            }
            view.setPadding(0, 0, 0, 0)
            view.background = null
        } else {
            ViewUtils.gone(viewOverlay)
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToTop = 0
            if (duration <= 0) {
                layoutParams.topMargin = viewInfo.topMargin
                layoutParams.rightMargin = viewInfo.rightMargin
            }
            val padding = getDimensionPixelSize(DimenRes.cardPadding)
            view.setPadding(padding, padding, padding, padding)
            view.background = borderDrawable
        }
        if (duration <= 0) {
            if (viewInfo.isBigView2) {
                layoutParams.width = mBinding.root.width
                layoutParams.height = mBinding.root.height
            } else {
                layoutParams.width = viewInfo.width
                layoutParams.height = viewInfo.height
            }
            if (viewInfo.isElevated) {
                view.elevation = 100f
            } else {
                view.elevation = 1f
            }
            cardView.radius = viewInfo.cornerRadius.toFloat()
        }
        // The layoutParams must be reassigned for the new constraints, margins and size to take
        // effect.
        view.layoutParams = layoutParams
        cardView.cardElevation = viewInfo.cardElevation.toFloat()
        cardView.setCardBackgroundColor(viewInfo.cardBackgroundColor)
        // The view's tag is what isBigView and isSmallView read, so it has to be set before
        // setupTouchListener runs below.
        view.tag = viewInfo.tag
        if (duration > 0) {
            animateTopMargin(view, duration, to = viewInfo.topMargin)
            animateRightMargin(view, duration, to = viewInfo.rightMargin)
            animateHeight(view, duration, to = viewInfo.height)
            animateWidth(view, duration, to = viewInfo.width)
            animateRadius(cardView, duration, to = viewInfo.cornerRadius.toFloat()) {
                if (viewInfo.isElevated) {
                    view.elevation = 100f
                } else {
                    view.elevation = 1f
                }
            }
        }
        setupTouchListener()
    }

    /**
     * Clears both panels first so that a panel that has just become big stops receiving drags,
     * then attaches the listener only to small panels.
     */
    private fun setupTouchListener() {
        mBinding.panelFirst.setOnTouchListener(null)
        mBinding.panelSecond.setOnTouchListener(null)
        if (mBinding.panelFirst.isSmallView) {
            mBinding.panelFirst.setOnTouchListener(onTouchListener)
        }
        if (mBinding.panelSecond.isSmallView) {
            mBinding.panelSecond.setOnTouchListener(onTouchListener)
        }
    }

    /**
     * Consumes every event it sees. DOWN records the start point and shrinks the panel; a MOVE
     * past 5 px drags it; UP locks touch, queues either a click (tap) or a grow-back (drag), then
     * snaps the panel to the nearer edge.
     */
    private val onTouchListener = OnTouchListener { view, event ->
        if (!view.isSmallView) {
            return@OnTouchListener true //不处理大窗口的触摸事件
        }
        if (System.currentTimeMillis() - downTime < 250 && event.action == MotionEvent.ACTION_DOWN) {
            return@OnTouchListener true //限制点击频率
        }
        if (!isCanTouch) {
            return@OnTouchListener true //限制点击频率
        }
        val margin = getDimensionPixelSize(DimenRes.margin).toFloat()
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                downTime = System.currentTimeMillis()
                // isMove is reset after the shrink is queued; startDownAnimator does nothing if a
                // step is already pending.
                startDownAnimator(view)
                isMove = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (abs(event.rawX - downX) < 5 && abs(event.rawY - downY) < 5) {
                    return@OnTouchListener true //防止移动过程中误触发
                }
                isMove = true
                // Centres the panel on the finger, then clamps it: x stays margin pixels inside
                // both edges, and y stays below spacerThird plus margin and above dividerFourth
                // plus the bottom bar. Raw screen coordinates are used directly as positions
                // inside the root.
                var newX = event.rawX - view.width / 2
                var newY = event.rawY - view.height / 2
                newX = min(max(newX, margin), (mBinding.root.width - view.width - margin))
                newY = min(
                    max(newY, (mBinding.spacerThird.height + getDimensionPixelSize(DimenRes.margin)).toFloat()),
                    (mBinding.root.height - view.height - mBinding.dividerFourth.height - getDimensionPixelSize(
                        DimenRes.bottomBarHeight
                    )).toFloat()
                )
                // The constraint places the panel by its right edge, so x is converted: root 1080,
                // panel 300 and a finger at rawX 600 give newX 450 and rightMargin 1080 - 450 -
                // 300 = 330. Both margins are also copied into smallViewInfo so that a later swap
                // puts the small panel back where it was dragged.
                layoutParams.rightMargin = (mBinding.root.width - newX - view.width).toInt()
                layoutParams.topMargin = newY.toInt()
                smallViewInfo.topMargin = layoutParams.topMargin
                smallViewInfo.rightMargin = (mBinding.root.width - newX - view.width).toInt()
                view.layoutParams = layoutParams
            }

            MotionEvent.ACTION_UP -> {
                // Touch stays locked until the queued steps drain through removeAt.
                isCanTouch = false
                // A tap has to end within 5 px of the press and must never have passed the MOVE
                // threshold.
                if (abs(event.rawX - downX) < 5 && abs(event.rawY - downY) < 5 && !isMove) {
                    upAnimatorClick(view)
                    attachViewToSide(view)
                } else {
                    upAnimator(view)
                    attachViewToSide(view)
                    isMove = false;
                }
            }
        }
        return@OnTouchListener true
    }
    /**
     * Queue of press and release steps; only the head runs, and removeAt pops it and starts the
     * next. The three adders below keep it at no more than two entries: a shrink plus one
     * follow-up.
     */
    private val onTouchAnimatorList: MutableList<AnimatorStep> = ArrayList()
    /**
     * Queues a 250 ms shrink from scale 1 to 0.9, but only when the queue is empty, and starts it
     * at once.
     */
    private fun startDownAnimator(view: View) {
        if (onTouchAnimatorList.size > 0) {
            return
        }
        val animatorStep = AnimatorStep()
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f)
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f)
        animatorY.duration = 250
        animatorX.duration = 250
        animatorStep.animators.add(animatorX)
        animatorStep.animators.add(animatorY)
        animatorStep.click = false
        animatorStep.view = view
        onTouchAnimatorList.add(animatorStep)
        startAnimationListener()
    }

    /**
     * Queues a 100 ms grow-back from 0.9 to 1 behind at most one pending step. If the shrink is
     * still running, the new step waits for it to end; if the queue was empty, it starts right
     * away.
     */
    private fun upAnimator(view: View) {
        if (onTouchAnimatorList.size > 1) {
            return
        }
        val animatorStep = AnimatorStep()
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f)
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f)
        animatorY.duration = 100
        animatorX.duration = 100
        animatorStep.animators.add(animatorX)
        animatorStep.animators.add(animatorY)
        animatorStep.click = false
        animatorStep.view = view
        onTouchAnimatorList.add(animatorStep)
        if (onTouchAnimatorList.size == 1) {
            startAnimationListener()
        }
    }

    /**
     * Queues a click step instead of a grow-back, so the panel stays shrunk until the click
     * listener relays it. It is skipped when the queue already holds two steps or its head is
     * already a click, which keeps one performClick per gesture.
     */
    private fun upAnimatorClick(view: View) {
        if (onTouchAnimatorList.size > 1) {
            return
        }
        if (onTouchAnimatorList.firstOrNull()?.click == true) {
            return
        }
        val animatorStep = AnimatorStep()
        animatorStep.click = true
        animatorStep.view = view
        onTouchAnimatorList.add(animatorStep)
        if (onTouchAnimatorList.size == 1) {
            startAnimationListener()
        }
    }

    /**
     * Returns the bitmap of the video view in the panel tagged big, paired with true when that
     * panel is panelFirst (mLocalVideoView) and false for panelSecond (mRemoteVideoView). When
     * both panels are visible, panelFirst is checked first. The result is null when no visible
     * panel is big, and the bitmap inside the pair may also be null.
     */
    fun getBigVideoBitmap(): Pair<Bitmap?, Boolean>? {
        return if (ViewUtils.isVisible(mBinding.panelFirst) && ViewUtils.isVisible(mBinding.panelSecond)) {
            //都显示，在大窗口中找
            if (mBinding.panelFirst.isBigView) {
                Pair(mLocalVideoView?.bitmap, true)
            } else if (mBinding.panelSecond.isBigView) {
                Pair(mRemoteVideoView?.bitmap, false)
            } else {
                null
            }
        } else if (ViewUtils.isVisible(mBinding.panelSecond)) {
            if (mBinding.panelSecond.isBigView) {
                Pair(mRemoteVideoView?.bitmap, false)
            } else {
                null
            }
        } else if (ViewUtils.isVisible(mBinding.panelFirst)) {
            if (mBinding.panelFirst.isBigView) {
                Pair(mLocalVideoView?.bitmap, true)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Acts only after the base class accepts the hide. A small panelFirst is just made invisible.
     * If panelFirst was big and panelSecond is small, panelSecond is relaid as big while hidden,
     * then shown at scale 0.9 and grown back, so the jump in size is not seen. Otherwise
     * panelFirst is hidden and dividerFirst is shown.
     */
    override fun hideLocalVideo(): Boolean {
        if (!super.hideLocalVideo()) return false
        ViewUtils.gone(mBinding.dividerFirst)
        if (mBinding.panelFirst.isSmallView) {
            ViewUtils.invisible(mBinding.panelFirst)
        } else if (ViewUtils.isVisible(mBinding.panelSecond)) {
            if (mBinding.panelSecond.isSmallView) {
                ViewUtils.invisible(mBinding.panelSecond)
                ViewUtils.invisible(mBinding.panelFirst)
                setViewInfoAnimator(
                    mBinding.panelSecond, mBinding.cardSecond, mBinding.dividerThird, bigViewInfo, duration = 0
                )
                mBinding.panelSecond.scaleX = 0.9f
                mBinding.panelSecond.scaleY = 0.9f
                ViewUtils.show(mBinding.panelSecond)
                animateScale(mBinding.panelSecond, from = 0.9f)
            } else {
                ViewUtils.invisible(mBinding.panelFirst)
                ViewUtils.show(mBinding.dividerFirst)
            }
        } else {
            ViewUtils.invisible(mBinding.panelFirst)
            ViewUtils.show(mBinding.dividerFirst)
        }

        return true
    }

    /**
     * Mirror of hideLocalVideo with the panels swapped: panelFirst takes the big slot when
     * panelSecond leaves it.
     */
    override fun hideRemoteVideo(): Boolean {
        if (!super.hideRemoteVideo()) return false
        ViewUtils.gone(mBinding.dividerFirst)
        if (mBinding.panelSecond.isSmallView) {
            ViewUtils.invisible(mBinding.panelSecond)
        } else if (ViewUtils.isVisible(mBinding.panelFirst)) {
            if (mBinding.panelFirst.isSmallView) {
                ViewUtils.invisible(mBinding.panelFirst)
                ViewUtils.invisible(mBinding.panelSecond)
                setViewInfoAnimator(
                    mBinding.panelFirst, mBinding.cardFirst, mBinding.dividerSecond, bigViewInfo, duration = 0
                )
                mBinding.panelFirst.scaleX = 0.9f
                mBinding.panelFirst.scaleY = 0.9f
                ViewUtils.show(mBinding.panelFirst)
                animateScale(mBinding.panelFirst, from = 0.9f)
            } else {
                ViewUtils.invisible(mBinding.panelSecond)
                ViewUtils.show(mBinding.dividerFirst)
            }
        } else {
            ViewUtils.invisible(mBinding.panelSecond)
            ViewUtils.show(mBinding.dividerFirst)
        }
        return true
    }

    /**
     * If panelSecond is on screen, panelFirst joins as the small floating card, raised to
     * elevation 100 so it draws above the big panel; otherwise it becomes big and grows in from
     * scale 0.9 over 100 ms.
     */
    override fun showLocalVideo(show: Boolean): Boolean {
        if (!super.showLocalVideo(show)) return false
        ViewUtils.gone(mBinding.dividerFirst)
        if (ViewUtils.isVisible(mBinding.panelSecond)) {
            ViewUtils.show(mBinding.panelFirst)
            mBinding.panelFirst.elevation = 100f
            setViewInfoAnimator(
                mBinding.panelFirst, mBinding.cardFirst, mBinding.dividerSecond, smallViewInfo, duration = 0
            )
        } else {
            setViewInfoAnimator(
                mBinding.panelFirst, mBinding.cardFirst, mBinding.dividerSecond, bigViewInfo, duration = 0
            )
            mBinding.panelFirst.scaleX = 0.9f
            mBinding.panelFirst.scaleY = 0.9f
            ViewUtils.show(mBinding.panelFirst)
            animateScale(mBinding.panelFirst, 100, 0.9f)
        }
        return true
    }

    /**
     * With panelFirst visible, panelSecond becomes big at once and panelFirst shrinks to the small
     * card over 200 ms, raised first so it stays above panelSecond during the move. Otherwise
     * panelSecond fills the root with the same 0.9 zoom-in used elsewhere.
     */
    override fun showRemoteVideo(userId: Int?, show: Boolean): Boolean {
        if (!super.showRemoteVideo(userId, show)) return false
        ViewUtils.gone(mBinding.dividerFirst)
        if (ViewUtils.isVisible(mBinding.panelFirst)) {
            setViewInfoAnimator(
                mBinding.panelSecond, mBinding.cardSecond, mBinding.dividerThird, bigViewInfo, duration = 0
            )
            mBinding.panelFirst.elevation = 100f
            ViewUtils.show(mBinding.panelSecond)
            setViewInfoAnimator(
                mBinding.panelFirst, mBinding.cardFirst, mBinding.dividerSecond, smallViewInfo, duration = 200
            )
        } else {//全屏
            setViewInfoAnimator(
                mBinding.panelSecond, mBinding.cardSecond, mBinding.dividerThird, bigViewInfo, duration = 0
            )
            mBinding.panelSecond.scaleX = 0.9f
            mBinding.panelSecond.scaleY = 0.9f
            ViewUtils.show(mBinding.panelSecond)
            animateScale(mBinding.panelSecond, from = 0.9f)
        }
        return true
    }

    /**
     * Default interval for isFastClick, in milliseconds.
     */
    private val longTime = 500
    /**
     * Installs the click listeners that swap the two panels; these are reached through
     * performClick from the touch queue. Each listener throttles itself with its own
     * lastClickTime, so a click within 600 ms of the previous one does not swap. Each branch of
     * the timed check posts removeAt after 250 ms, which pops the pending click step and lets
     * touch resume.
     */
    override fun initClick() {
        val clickInterval: Long = 600

        mBinding.panelFirst.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (clickInterval == 0L) {
                    if (mBinding.panelFirst.isSmallView) {
                        //远程改为小窗口，本地改为大窗口
                        ViewUtils.invisible(mBinding.panelFirst)
                        mBinding.panelFirst.scaleX = 1f
                        mBinding.panelFirst.scaleY = 1f
                        val viewInfo = bigViewInfo
                        setViewInfoAnimator(
                            mBinding.panelFirst, mBinding.cardFirst, mBinding.dividerSecond, viewInfo, duration = 0
                        )
                        v.postDelayed({
                            v.scaleY = 1f
                            ViewUtils.show(mBinding.panelFirst)
                        }, 10)
                        ViewUtils.invisible(mBinding.panelSecond)
                        setViewInfoAnimator(
                            mBinding.panelSecond, mBinding.cardSecond, mBinding.dividerThird, smallViewInfo, duration = 0
                        )
                        mBinding.panelSecond.scaleX = 0.9f
                        mBinding.panelSecond.scaleY = 0.9f
                        ViewUtils.show(mBinding.panelSecond)
                        animateScale(mBinding.panelSecond, 100, 0.9f)
                        v.postDelayed({ removeAt() }, 250)
                    }
                    return

                }
                // elapsedRealtime is monotonic, so changes to the wall clock do not affect the
                // interval.
                val currentClickTime = SystemClock.elapsedRealtime()

                // 判断是否快速点击
                if (currentClickTime - lastClickTime > clickInterval) {
                    // Swap: panelFirst is hidden, relaid as big at scale 1 and shown again 10 ms
                    // later; panelSecond is hidden, relaid as small and grown in from 0.9 over 100
                    // ms.
                    if (mBinding.panelFirst.isSmallView) {
                        //远程改为小窗口，本地改为大窗口
                        ViewUtils.invisible(mBinding.panelFirst)
                        mBinding.panelFirst.scaleX = 1f
                        mBinding.panelFirst.scaleY = 1f
                        val viewInfo = bigViewInfo
                        setViewInfoAnimator(
                            mBinding.panelFirst, mBinding.cardFirst, mBinding.dividerSecond, viewInfo, duration = 0
                        )
                        v.postDelayed({
                            v.scaleY = 1f
                            ViewUtils.show(mBinding.panelFirst)
                        }, 10)
                        ViewUtils.invisible(mBinding.panelSecond)
                        setViewInfoAnimator(
                            mBinding.panelSecond, mBinding.cardSecond, mBinding.dividerThird, smallViewInfo, duration = 0
                        )
                        mBinding.panelSecond.scaleX = 0.9f
                        mBinding.panelSecond.scaleY = 0.9f
                        ViewUtils.show(mBinding.panelSecond)
                        animateScale(mBinding.panelSecond, 100, 0.9f)
                        v.postDelayed({ removeAt() }, 250)
                    } else {
                        // A click on the big panel swaps nothing but still releases the queue.
                        v.postDelayed({ removeAt() }, 250)
                    }
                } else {
                    // A throttled click also releases the queue; without this removeAt the click
                    // step would stay at the head and isCanTouch would stay false.
                    v.postDelayed({ removeAt() }, 250)
                }
                // Recorded on every click, throttled or not, so repeated fast clicks keep pushing
                // the window forward.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        mBinding.panelSecond.setOnClickListener(object : OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (clickInterval == 0L) {
                    if (mBinding.panelSecond.isSmallView) {
                        //远程改为大窗口，本地改为小窗口
                        ViewUtils.invisible(mBinding.panelSecond)
                        mBinding.panelSecond.scaleX = 1f
                        mBinding.panelSecond.scaleY = 1f
                        val viewInfo = bigViewInfo
                        setViewInfoAnimator(
                            mBinding.panelSecond, mBinding.cardSecond, mBinding.dividerThird, viewInfo, duration = 0
                        )
                        v.postDelayed({
                            v.scaleY = 1f
                            ViewUtils.show(mBinding.panelSecond)
                        }, 10)

                        ViewUtils.invisible(mBinding.panelFirst)
                        setViewInfoAnimator(
                            mBinding.panelFirst, mBinding.cardFirst, mBinding.dividerSecond, smallViewInfo, duration = 0
                        )
                        mBinding.panelFirst.scaleX = 0.9f
                        mBinding.panelFirst.scaleY = 0.9f
                        ViewUtils.show(mBinding.panelFirst)
                        animateScale(mBinding.panelFirst, 100, 0.9f)
                        v.postDelayed({ removeAt() }, 250)
                    }
                    return
                }
                val currentClickTime = SystemClock.elapsedRealtime()

                // 判断是否快速点击
                if (currentClickTime - lastClickTime > clickInterval) {
                    // Same swap as in panelFirst's listener, with the roles reversed.
                    if (mBinding.panelSecond.isSmallView) {
                        //远程改为大窗口，本地改为小窗口
                        ViewUtils.invisible(mBinding.panelSecond)
                        mBinding.panelSecond.scaleX = 1f
                        mBinding.panelSecond.scaleY = 1f
                        val viewInfo = bigViewInfo
                        setViewInfoAnimator(
                            mBinding.panelSecond, mBinding.cardSecond, mBinding.dividerThird, viewInfo, duration = 0
                        )
                        v.postDelayed({
                            v.scaleY = 1f
                            ViewUtils.show(mBinding.panelSecond)
                        }, 10)

                        ViewUtils.invisible(mBinding.panelFirst)
                        setViewInfoAnimator(
                            mBinding.panelFirst, mBinding.cardFirst, mBinding.dividerSecond, smallViewInfo, duration = 0
                        )
                        mBinding.panelFirst.scaleX = 0.9f
                        mBinding.panelFirst.scaleY = 0.9f
                        ViewUtils.show(mBinding.panelFirst)
                        animateScale(mBinding.panelFirst, 100, 0.9f)
                        v.postDelayed({ removeAt() }, 250)
                    } else {
                        v.postDelayed({ removeAt() }, 250)
                    }
                } else {
                    v.postDelayed({ removeAt() }, 250)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * A panel's role is stored only in its tag. setViewInfoAnimator copies ViewInfo.tag onto the
     * view, so the two strings here must match those in bigViewInfo and smallViewInfo.
     */
    val View.isBigView: Boolean get() = tag == "big"
    val View.isSmallView: Boolean get() = tag == "small"
    fun View.setBigView() {
        tag = "big"
    }

    fun View.setSmallView() {
        tag = "small"
    }

    lateinit var bigViewInfo: ViewInfo
    lateinit var smallViewInfo: ViewInfo
    /**
     * Starts with panelFirst big and panelSecond small. bigViewInfo covers the whole screen with
     * no margins, no radius and no raised elevation; smallViewInfo is a fixed-size card whose
     * corner radius reuses the margin dimension. This has to run before anything reads these
     * lateinit fields.
     */
    override fun initViewInfo() {
        mBinding.panelFirst.setBigView()
        mBinding.panelSecond.setSmallView()
        bigViewInfo = ViewInfo(tag = "big", topMargin = 0, bottomMargin = 0, rightMargin = 0, cornerRadius = 0, cardElevation = 0, cardBackgroundColor = 0, width = ScreenUtils.getScreenWidth(), height = ScreenUtils.getScreenHeight(), isElevated = false)

        smallViewInfo = ViewInfo(tag = "small", topMargin = getDimensionPixelSize(DimenRes.smallOffset), rightMargin = getDimensionPixelSize(DimenRes.margin), bottomMargin = getDimensionPixelSize(DimenRes.smallOffset), cornerRadius = getDimensionPixelSize(DimenRes.margin), cardElevation = 0, cardBackgroundColor = 0, width = getDimensionPixelSize(DimenRes.smallViewWidth), height = getDimensionPixelSize(DimenRes.smallViewHeight), isElevated = true)
    }

    /**
     * Target layout for a panel. The three margins are var because drags and the status and
     * navigation bar setters update smallViewInfo in place. width and height are read directly
     * only for small layouts and for animated ones.
     */
    class ViewInfo(
        var topMargin: Int,
        var bottomMargin: Int,
        var rightMargin: Int,
        val cornerRadius: Int,
        val cardElevation: Int,
        val cardBackgroundColor: Int,
        val width: Int,
        val height: Int,
        val tag: String,
        val isElevated: Boolean,
    ) {
        /**
         * The same test as View.isBigView, made on the info rather than on the view.
         */
        val isBigView2: Boolean get() = tag == "big"
    }

    /**
     * Places the small card's top edge margin pixels below the status bar; this also replaces any
     * topMargin left by a drag.
     */
    override fun setStatusBarHeight(statusBarHeight: Int) {
        super.setStatusBarHeight(statusBarHeight)
        smallViewInfo.topMargin = statusBarHeight + getDimensionPixelSize(DimenRes.margin)
    }

    /**
     * Stores the navigation bar height plus margin as smallViewInfo's bottom margin.
     */
    override fun setNavigationBarHeight(navigationBarHeight: Int) {
        super.setNavigationBarHeight(navigationBarHeight)
        smallViewInfo.bottomMargin = navigationBarHeight + getDimensionPixelSize(DimenRes.margin)
    }
}
