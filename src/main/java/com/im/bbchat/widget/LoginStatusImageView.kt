/*
 * Image view that shows a check status: a spinning progress drawable while checking, and a success
 * or error icon afterwards. showMessageStatus drives it. Checking starts an endlessly repeating
 * 1200 ms rotation and, when isStartTimer is true, a CountDownTimer that invokes the stored
 * callback once enough tick time has accumulated. A lifecycle observer on the context stops the
 * rotation when the owner is destroyed. Attach and detach stop the rotation and restart it while a
 * reference to the animator is still held. The context must be a LifecycleOwner, because
 * showLoading and hideLoading cast it.
 */
package com.im.bbchat.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.common.ViewUtils
import com.im.bbc.R

class LoginStatusImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.appcompat.widget.AppCompatImageView(context, attrs) {
    private var loginStatus = CheckResult.Succeed
    /**
     * Threshold in milliseconds compared against animatorCount; with 100 ms ticks, 500 means the
     * callback fires on the fifth tick.
     */
    private var timerInterval: Long = 500
    private var timer: CountDownTimer? = null
    private var callBack: (() -> Unit)? = null
    /**
     * Gates startTimer and is overwritten on every showMessageStatus call.
     */
    private var isStartTimer: Boolean = false
    private var animator: ObjectAnimator? = null

    /**
     * Ends the animation when the owner is destroyed but keeps the animator reference.
     */
    private val defaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            animator?.end()
            animator?.cancel()
        }
    }

    /**
     * onFinish is an empty override, so calling it here only has the effect of stopping further
     * ticks.
     */
    private fun cancelTimer() {
        timer?.cancel()
        timer?.onFinish()
    }

    /**
     * Tick time accumulated in milliseconds; it is reset only in showMessageStatus, so a timer
     * restarted by showLoading keeps counting from the earlier total.
     */
    private var animatorCount = 0
    private fun showLoading() {
        // If already spinning, only the timer is restarted; the animator and the observer stay as
        // they are.
        if (null != animator && animator!!.isRunning) {
            cancelTimer()
            startTimer()
            return
        }

        loginStatus = CheckResult.Checking
        visibility = View.VISIBLE
        (context as LifecycleOwner).lifecycle.removeObserver(defaultLifecycleObserver)
        (context as LifecycleOwner).lifecycle.addObserver(defaultLifecycleObserver)
        setImageResource(R.drawable.progress_circle_svg)
        // Centres the pivot using height for both axes, so rotation is centred for a square view;
        // for example, height 48 gives a pivot of (24, 24). Non-positive values such as
        // MATCH_PARENT or WRAP_CONTENT keep the default pivot.
        if (layoutParams.height > 0) {
            pivotX = (layoutParams.height / 2).toFloat()
            pivotY = (layoutParams.height / 2).toFloat()
        }
        animator = ObjectAnimator.ofFloat(this as View?, "rotation", 0f, 360f)
        animator?.duration = 1200
        animator?.interpolator = LinearInterpolator()
        animator?.repeatCount = ObjectAnimator.INFINITE
        animator?.start()
        cancelTimer()
        startTimer()
    }

    private fun startTimer() {
        if (!isStartTimer) return
        // Runs for at most 10 s, ticking every 100 ms. If it is cancelled before reaching
        // timerInterval, the callback is not invoked.
        timer = object : CountDownTimer(10000, 100) {
            override fun onTick(millis: Long) {
                animatorCount += 100
                if (animatorCount >= timerInterval) {
                    cancelTimer()
                    callBack?.invoke()
                }
            }

            override fun onFinish() {}
        }
        timer?.start()
    }

    /**
     * Stops and drops the animator but leaves visibility and any running timer unchanged.
     */
    fun hideLoading() {
        (context as LifecycleOwner).lifecycle.removeObserver(defaultLifecycleObserver)
        animator?.end()
        animator?.cancel()
        animator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A non-null animator here means it was spinning before detach, so a fresh rotation and
        // timer are started.
        if (animator != null) {
            showLoading()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animator is kept rather than nulled, which is what onAttachedToWindow checks.
        animator?.end()
        animator?.cancel()
    }

    fun setGone() {
        animator?.end()
        animator?.cancel()
        animator = null
        ViewUtils.gone(this)
    }

    /**
     * Checking stores the callback and resets the tick count. Succeed and Fail discard the
     * callback, stop the rotation and swap in a static icon; other statuses are only recorded.
     */
    fun showMessageStatus(
        status: CheckResult,
        isStartTimer: Boolean = false,
        callBack: (() -> Unit)? = null
    ) {
        loginStatus = status
        this.isStartTimer = isStartTimer
        when (status) {
            CheckResult.Checking -> {
                ViewUtils.visible(this)
                this.callBack = callBack
                animatorCount = 0
                showLoading()
            }
            CheckResult.Succeed -> {
                ViewUtils.visible(this)
                this.callBack = null
                animatorCount = 0
                animator?.end()
                animator?.cancel()
                animator = null
                setImageResource(R.drawable.success_icon_svg)
            }
            CheckResult.Fail -> {
                ViewUtils.visible(this)
                this.callBack = null
                animatorCount = 0
                animator?.end()
                animator?.cancel()
                animator = null
                setImageResource(R.drawable.error_icon_svg)
            }
            else -> {}
        }
    }

}
