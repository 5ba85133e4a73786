/*
 * Shows a queue of scanned-user QR notices one at a time, each for about three seconds, and
 * scrolls to the next one. New entries go through addData into dataList. showAlert then decides
 * between drawing the head entry statically and running a short upward scroll to the second entry.
 * The CountDownTimer marks the shown head as selected, which is what allows the next scroll. The
 * animator's end or cancel handler removes the head and calls showAlert again, so the queue drains
 * in order. A click passes the current head entry to the registered callback.
 */
package com.im.bbchat.widget

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.AppContextProvider
import app.common.ColorHelper
import app.common.ViewUtils
import com.im.bbc.R
import com.im.bbchat.event.ScanUserQrCodeEvent
import ui.binding.QrAlertTextViewBinding

class QrAlertTextView : ConstraintLayout {

    constructor(context: Context) : super(context)
    /**
     * Assigned in the init block, which runs for every constructor, so the binding exists before
     * any other method is called.
     */
    private lateinit var mBinding: QrAlertTextViewBinding

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        val layoutInflater = LayoutInflater.from(context)
        mBinding = QrAlertTextViewBinding.inflate(layoutInflater, this, true)
        val clickInterval = 600L
        // dataList is declared below this block, but it is only read when a click happens, after
        // construction has finished.
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (clickInterval == 0L) {
                    if (dataList.isNotEmpty() && dataList.size >= 1) clickCallback?.invoke(dataList[0])
                    return
                }
                // Ignore clicks that follow the previous one within the interval
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval && dataList.isNotEmpty() && dataList.size >= 1) {
                    clickCallback?.invoke(dataList[0])
                }
                // This runs on every click, including ignored ones, so a series of taps less than
                // 600 ms apart delivers only the first one.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        ViewUtils.roundCorners(this, ViewUtils.dpFloatToPx(4f).toFloat())
    }

    /**
     * 点击回调
     */
    private var clickCallback : ((info: ScanUserQrCodeEvent.ScanUserQrCodeDto) -> Unit)? = null

    /**
     * Passing null, the default, removes the callback, and clicks then do nothing.
     */
    fun setClickCallback(clickCallback: ((info: ScanUserQrCodeEvent.ScanUserQrCodeDto) -> Unit)? = null) {
        this.clickCallback = clickCallback
    }

    /**
     * 是否临时
     */
    var isTemp : Boolean = false
        set(value) {
            // The initializer sets the field without calling this setter, and the setter only
            // redraws when no notice is queued, switching between the two idle texts.
            field = value
            if (dataList.isEmpty()) setAlertText()
        }

    /**
     * Queue of pending notices whose index 0 is the one on screen. Entries leave only through the
     * scroll animator's end or cancel handlers.
     */
    val dataList = mutableListOf<ScanUserQrCodeEvent.ScanUserQrCodeDto>()
    private var timer: CountDownTimer? = null
    /**
     * Counts 100 ms ticks; 30 ticks is about 3 seconds.
     */
    private var timerCount = 0

    private var titleAnimator: ObjectAnimator? = null
    private var subtitleAnimator: ObjectAnimator? = null

    /**
     * Draws the head entry in the highlighted colors and starts its display timer. With an empty
     * queue it falls back to the muted idle style and hides the right icon.
     */
    @SuppressLint("SetTextI18n")
    private fun setAlertText(){
        val firstInfo = dataList.firstOrNull()
        if(firstInfo != null) {
            mBinding.let {
                it.container.setBackgroundColor(ColorHelper.getColor(R.color.color_FAB400_10))
                it.title.setTextColor(ColorHelper.getColor(R.color.color_FAB400))
                it.subtitle.setTextColor(ColorHelper.getColor(R.color.color_FAB400))
                ViewUtils.show(it.rightIcon)
                // Type 2 uses the short remind string and any other type uses the long one, each
                // formatted with the entry's name.
                when(firstInfo.type){
                    2 -> it.title.text = AppContextProvider.getContext().getString(R.string.scancode_short_add_remind,firstInfo.name)
                    else -> it.title.text = AppContextProvider.getContext().getString(R.string.scancode_long_add_remind,firstInfo.name)
                }
            }
            startTime()
        } else {
            mBinding.let {
                ViewUtils.hide(it.rightIcon)
                it.container.setBackgroundColor(ColorHelper.getColor(R.color.transparent))
                it.title.setTextColor(ColorHelper.getColor(R.color.color_8f9baf))
                it.subtitle.setTextColor(ColorHelper.getColor(R.color.color_8f9baf))
                if (isTemp) it.title.setText(R.string.sqcode_remind_short)
                else it.title.setText(R.string.sacn_add_me)
            }
        }
    }

    /**
     * Fills one line with the same type-based text, without changing colors or starting the timer.
     */
    @SuppressLint("SetTextI18n")
    private fun setAlertText(view: TextView, firstInfo : ScanUserQrCodeEvent.ScanUserQrCodeDto) {
        when(firstInfo.type){
            2 -> view.text = AppContextProvider.getContext().getString(R.string.scancode_short_add_remind,firstInfo.name)
            else -> view.text = AppContextProvider.getContext().getString(R.string.scancode_long_add_remind,firstInfo.name)
        }
    }

    /**
     * onFinish here only cancels the same timer again, and nulling it afterwards lets startTime
     * create a new one.
     */
    private fun cancelTimer() {
        timer?.cancel()
        timer?.onFinish()
        timer = null
    }

    /**
     * Example: with [A selected, B], A goes to the title and B to the subtitle before the scroll.
     * With [A] alone, or A not yet selected, the head is drawn statically.
     */
    private fun showAlert(){
        if (dataList.isEmpty() || dataList.size <=1) {
            setAlertText()
        } else if (dataList[0].isSelected == false) {
            setAlertText()
        } else {
            setAlertText(mBinding.title,dataList[0])
            setAlertText(mBinding.subtitle,dataList[1])
            startAnimator()
        }
    }

    private fun startAnimator() {
        // The boxes move up by exactly one line height, so the subtitle ends where the title was.
        val titleHeight = mBinding.title.height
        val subtitleHeight = mBinding.subtitle.height
        titleAnimator = ObjectAnimator.ofFloat(mBinding.titleBox, "translationY", -titleHeight.toFloat())
        titleAnimator?.duration = 100
        titleAnimator?.interpolator = LinearInterpolator()
        titleAnimator?.start()
        subtitleAnimator = ObjectAnimator.ofFloat(mBinding.subtitleBox, "translationY", -subtitleHeight.toFloat())
        subtitleAnimator?.duration = 100
        subtitleAnimator?.interpolator = LinearInterpolator()
        subtitleAnimator?.start()
        // When either handler runs, the title takes over the subtitle text and both boxes snap
        // back to 0, which looks the same. Then the head is removed and showAlert picks up the
        // next entry.
        subtitleAnimator?.addListener(object : Animator.AnimatorListener{
            private var cancelled = false

            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
                // Cancelling also fires onAnimationEnd, so this flag keeps the head from being
                // removed twice.
                cancelled = true
                mBinding.title.text = mBinding.subtitle.text
                mBinding.titleBox.translationY = 0f
                mBinding.subtitleBox.translationY = 0f
                dataList.removeAt(0)
                showAlert()
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                if (cancelled) return
                mBinding.title.text = mBinding.subtitle.text
                mBinding.titleBox.translationY = 0f
                mBinding.subtitleBox.translationY = 0f
                dataList.removeAt(0)
                showAlert()
            }

        })
    }

    private fun startTime() {
        // An existing timer keeps running, so a redraw does not restart the count.
        if (timer != null) return
        timerCount = 0
        // An entry that was already selected gets no timer and stays on screen until another entry
        // arrives.
        if (dataList[0].isSelected == true) return
        // Only the 30-tick check matters, because it stops the timer at about 3 s, well before the
        // 6000 ms total would run out.
        timer = object : CountDownTimer(6000, 100) {
            override fun onFinish() {
                timer?.cancel()
            }

            override fun onTick(p0: Long) {
                timerCount++
                if (timerCount >= 30) {
                    // The head is then marked selected, so showAlert scrolls if a second entry
                    // waits and otherwise just keeps the head shown.
                    cancelTimer()
                    if (dataList.isEmpty()) return
                    dataList[0].isSelected = true
                    showAlert()
                }
            }
        }
        timer?.start()
    }

    fun addData(dto: ScanUserQrCodeEvent.ScanUserQrCodeDto) {
        dataList.add(dto)
        // During a scroll the entry only waits in the queue, because the animation's end handler
        // calls showAlert.
        if (subtitleAnimator?.isRunning == true) return
        showAlert()
    }

    var tempData = 1
    /**
     * Appends two generated entries, with the counter text as both string arguments and type 2
     * when the counter is even. From 1 these are "2" with type 2 and "3" with type 1.
     */
    fun addDataTemp() {
        tempData++
        dataList.add(ScanUserQrCodeEvent.ScanUserQrCodeDto(tempData.toString(), tempData.toString(),
            if(tempData % 2 == 0) 2 else 1))
        tempData++
        dataList.add(ScanUserQrCodeEvent.ScanUserQrCodeDto(tempData.toString(), tempData.toString(),
            if(tempData % 2 == 0) 2 else 1))
        showAlert()
    }

    /**
     * Stops the timer and both animators but leaves dataList as it is.
     */
    fun clear() {
        timer?.cancel()
        timer?.onFinish()
        timer = null

        // end() on a running animator fires onAnimationEnd, which finishes the pending shift and
        // removes the head before the reference is dropped.
        if (titleAnimator?.isRunning == true) titleAnimator?.end()
        titleAnimator?.cancel()
        titleAnimator = null

        if (subtitleAnimator?.isRunning == true) subtitleAnimator?.end()
        subtitleAnimator?.cancel()
        subtitleAnimator = null
    }
}
