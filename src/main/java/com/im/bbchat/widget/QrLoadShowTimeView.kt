/*
 * Shows a QR check state as one of three faces chosen by status: a refresh icon for Fail, an
 * endlessly spinning loading icon for Checking, and a circular countdown of about 60 s for
 * Succeed. showFailed, showLoading and showSuccess switch between faces. When the countdown runs
 * out, resetCallback is invoked and the view falls into the loading face. Detach stops the spinner
 * and countdown, and attach resumes them. The hosting context must be a LifecycleOwner, because
 * showLoading and showFailed cast it.
 */
package com.im.bbchat.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import ui.binding.QrLoadShowTimeViewBinding

import com.im.bbc.R

import app.res2.dpToPx

class QrLoadShowTimeView : ConstraintLayout {
    private lateinit var mBinding: QrLoadShowTimeViewBinding
    /**
     * Null when no spinner exists. After detach it is ended but kept, and onAttachedToWindow
     * treats that leftover reference as the sign to rebuild the spinner.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Null whenever no countdown is active; isTimerRunning and the reattach path both test it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Drives click handling (only Fail invokes resetCallback), which icon setQrType swaps, and
     * when the spinner's update listener tears itself down.
     */
    var status = CheckResult.Fail

    // 添加回调参数
    internal var resetCallback: (() -> Unit)? = null

    var _qrType = ConversationType.temp

    constructor(context: Context) : super(context) {
        mBinding = QrLoadShowTimeViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Each constructor attaches its own throttled listener with a 600 ms window; the four
        // listener classes have identical code.
        setOnClickListener(ThrottledClickListener(600, this))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mBinding = QrLoadShowTimeViewBinding.inflate(LayoutInflater.from(context), this, true)

        setOnClickListener(ThrottledClickListener2(600, this))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mBinding = QrLoadShowTimeViewBinding.inflate(LayoutInflater.from(context), this, true)

        setOnClickListener(ThrottledClickListener3(600, this))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    ) {
        mBinding = QrLoadShowTimeViewBinding.inflate(LayoutInflater.from(context), this, true)

        setOnClickListener(ThrottledClickListener4(600, this))
    }

    //取消定时任务
    private fun cancelTimer() {
        // Stopping the countdown here also cancels and clears the spinner, so any caller of
        // cancelTimer ends both.
        timer?.cancel()
        timer = null
        animator?.cancel()
        animator = null
    }

    // 设置回调的方法
    fun setResetCallBack(callback: (() -> Unit)? = null) {
        this.resetCallback = callback
    }

    /**
     * Remaining countdown in 100 ms ticks; the seconds shown are animatorCount / 10.
     */
    private var animatorCount = 60
    private fun startTimer() {
        val checkTimerCount = 60
        //使用倒计时
        animatorCount = checkTimerCount * 10 + 10
        // The timer spans 120,000 ms at 100 ms ticks, but the tick path ends it after about 60 s,
        // so onFinish acts only if ticks never brought the count below 10.
        timer = object : CountDownTimer((checkTimerCount * 2).toLong() * 1000, 100) {
            override fun onFinish() {
                cancelTimer()
                //确认在检测中
                if (status == CheckResult.Checking) {
                    resetCallback?.invoke()
                    showLoading()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                animatorCount--
                if (animatorCount / 10 == 0) {
                    cancelTimer()
                    resetCallback?.invoke()
                    showLoading()
                } else {
                    // Percentage of the 610 start, e.g. at 305 the value is 305 / 610 * 100 = 50.
                    mBinding.viewShowProgress.setValue(
                        (animatorCount.toFloat() / (checkTimerCount * 10 + 10).toFloat() * 100).toFloat()
                    )
                    // Integer division, so 305 gives the label 30s.
                    mBinding.viewShowProgress.setText((animatorCount / 10).toString() + "s")
                }
            }
        }
        (timer as CountDownTimer).start()
    }

    fun clear() {
        cancelTimer()
    }

    val isTimerRunning: Boolean
        get() {
            // After detach the count keeps its value but timer is null, which reads as not
            // running.
            return animatorCount / 10 > 0 && timer != null
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detached spinner was ended but not nulled, so it is not running and showLoading builds
        // a fresh one instead of returning early.
        if (animator != null) {
            showLoading()
        }
        // A success countdown stopped at detach resumes from the remaining count.
        if (status == CheckResult.Succeed && timer == null) {
            val remaining = animatorCount
            startTimer()
            // startTimer resets the count to 610, so the saved value is written back afterwards
            // and the next tick continues one below it.
            animatorCount = remaining
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the timer reference is dropped; animatorCount and status survive so reattach can
        // resume.
        timer?.cancel()
        timer = null
        animator?.apply {
            // 结束并取消动画
            end()
            cancel()
        }
    }

    fun setQrType(qrType: ConversationType) {
        this._qrType = qrType

        // In Succeed the icon is hidden, so only the type is stored for the next showFailed or
        // showLoading.
        if (status == CheckResult.Fail) {
            when (qrType) {
                ConversationType.temp -> mBinding.imageView.setImageResource(R.drawable.icon_refresh_svg_green)
                ConversationType.user -> mBinding.imageView.setImageResource(R.drawable.icon_refresh_svg_blue)
                ConversationType.group -> mBinding.imageView.setImageResource(R.drawable.icon_refresh_svg_orange)
                else -> {}
            }
        }

        if (status == CheckResult.Checking) {
            when (qrType) {
                ConversationType.temp -> mBinding.imageView.setImageResource(R.drawable.loading_svg_green)
                ConversationType.user -> mBinding.imageView.setImageResource(R.drawable.loading_svg_blue)
                ConversationType.group -> mBinding.imageView.setImageResource(R.drawable.loading_svg_orange)
                else -> {}
            }
        }
    }

    fun showFailed() {
        status = CheckResult.Fail
        (context as LifecycleOwner).lifecycle.removeObserver(defaultLifecycleObserver)
        cancelTimer()
        mBinding.imageView.animation?.cancel()
        animator?.cancel()
        animator?.end()
        // The spinner may have stopped mid-turn; without this the refresh icon would stay tilted.
        mBinding.imageView.rotation = 0f
        val params = mBinding.imageView.layoutParams
        // The refresh face uses 32 dp and the loading face 30 dp, so each switch sets the size.
        params.height = dpToPx(32f)
        params.width = dpToPx(32f)
        mBinding.imageView.layoutParams = params
        when (_qrType) {
            ConversationType.temp -> mBinding.imageView.setImageResource(R.drawable.icon_refresh_svg_green)
            ConversationType.user -> mBinding.imageView.setImageResource(R.drawable.icon_refresh_svg_blue)
            ConversationType.group -> mBinding.imageView.setImageResource(R.drawable.icon_refresh_svg_orange)
            else -> {}
        }
        mBinding.imageView.visibility = VISIBLE
        mBinding.viewShowProgress.visibility = GONE
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun showLoading() {
        status = CheckResult.Checking

        // A running spinner means the loading face is already showing, so repeat calls only update
        // status.
        if (animator?.isRunning == true) {
            return
        }
        // Clears any countdown left from the success face before spinning.
        cancelTimer()
        val params = mBinding.imageView.layoutParams
        params.height = dpToPx(30f)
        params.width = dpToPx(30f)
        mBinding.imageView.layoutParams = params
        when(_qrType) {
            ConversationType.temp -> mBinding.imageView.setImageResource(R.drawable.loading_svg_green)
            ConversationType.user -> mBinding.imageView.setImageResource(R.drawable.loading_svg_blue)
            ConversationType.group -> mBinding.imageView.setImageResource(R.drawable.loading_svg_orange)
            else -> {}
        }

        mBinding.viewShowProgress.visibility = GONE
        mBinding.imageView.visibility = VISIBLE

        (context as LifecycleOwner).lifecycle.removeObserver(defaultLifecycleObserver)
        (context as LifecycleOwner).lifecycle.addObserver(defaultLifecycleObserver)

        // 设置旋转中心为视图中心
        mBinding.imageView.pivotX = (params.height / 2).toFloat()
        // params is 30 dp both ways, so half the height serves for both axes.
        mBinding.imageView.pivotY = (params.height / 2).toFloat()

        // 创建平滑旋转动画
        animator = ObjectAnimator.ofFloat(mBinding.imageView, "rotation", 0f, 360f).apply {
            duration = 1200  // 1.2秒一圈
        }.also {
            // Runs every frame. Once status leaves Checking the spinner tears itself down through
            // cancelTimer, and on Fail it also switches to the failed face.
            it.addUpdateListener { animation ->
                if (status != CheckResult.Checking) {
                    cancelTimer()
                }

                if (status == CheckResult.Fail) {
                    showFailed()
                }
            }
        }
        animator?.interpolator = LinearInterpolator()  // 使用线性插值器
        animator?.repeatCount = ObjectAnimator.INFINITE
        animator?.start()
    }

    fun showSuccess() {
        status = CheckResult.Succeed
        mBinding.imageView.visibility = GONE
        mBinding.viewShowProgress.visibility = VISIBLE

        // onTick writes percentages, so the maximum is fixed at 100.
        mBinding.viewShowProgress.maxValue = 100f
        mBinding.viewShowProgress.setText("60s")
        cancelTimer()
        // cancelTimer first, so a repeated showSuccess restarts from 610 instead of leaving a
        // second timer running.
        startTimer()
    }

    /**
     * Ends the spinner when the host lifecycle is destroyed. showLoading removes and re-adds it so
     * repeat calls keep one registration.
     */
    private val defaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            animator?.end()
            animator?.cancel()
        }
    }
}
