/*
 * Draws a download control that changes shape between a text button (ready, finish, downloadFail)
 * and a circular progress ring showing one of two icons (downloading, downloadStop).
 * startAnimationListener receives the old and new state. It either redraws the new layout at once
 * or runs width, fade or rotation animations. Every path calls endAnimationListener, either
 * directly or from an animation end callback. The pending callback is held in
 * onAnimationEndListener, which each animation helper replaces and ProgressEndCallback clears. The
 * per-state Ui methods reset widths, alphas and rotations before setting visibility, so they do
 * not depend on values an earlier animation left behind.
 */
package com.im.sdk.view.downview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.updateLayoutParams

import app.chat.binding.CircleProgressBinding
import app.chat.res.Dimens
import app.chat.res.StringIds
import app.common3.AnimationEndCallback
import app.drawable2.ThemeManager
import extension.animateAlpha
import extension.animateRotation
import extension.animateWidth
import extension.dp2
import common.hide
import common.show
import com.im.sdk.view.downview.IMBaseConstraintLayoutAnimationView.DownloadState
import com.im.sdk.view.downview.IMBaseConstraintLayoutAnimationView.DownloadState.*

class IMDownloadFileBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IMBaseConstraintLayoutAnimationView(context, attrs, defStyleAttr) {

    private lateinit var mBinding: CircleProgressBinding
    // Holds the end callback of the running transition. Each animation helper overwrites it before
    // starting, and ProgressEndCallback sets it to null when the two-stage shrink ends.
    internal var onAnimationEndListener: AnimationEndCallback? = null
    // Chooses between openText and unableOpenText for the finish label. It is read only when that
    // label is drawn, so changing it does not update text already on screen.
    private var isCanOpen = false

    // The binding must be inflated first, because the initial state layout, the click listeners
    // and the theme all reach into its views.
    init {
        mBinding = CircleProgressBinding.inflate(LayoutInflater.from(context), this, true)
        getDownloadFileTypeUi(currentType)
        initClick()
        initTheme()
    }

    // Grows the ring-sized box into the full button, then sets the label and reports the
    // transition when the width animation ends. It is used when leaving downloading or
    // downloadStop for ready, finish or downloadFail.
    private fun progressToBtnAnimation(
        string: Int,
        currentType: DownloadState,
        newType: DownloadState
    ) {
        onAnimationEndListener = null
        onAnimationEndListener = object : AnimationEndCallback {
            override fun onAnimationEnd() {
                mBinding.title.setText(string)
                endAnimationListener(currentType, newType)
            }
        }
        progressToBtnAnimation(onAnimationEndListener)
    }

    private fun progressToBtnAnimation(animationEnd: AnimationEndCallback? = null) {
        // The label stays empty while the box grows, so text appears only at full width. Hiding
        // the ring and both icons leaves only the expanding box visible.
        mBinding.title.text = ""
        mBinding.circleProgress.hide()
        mBinding.leftImage.hide()
        mBinding.titleImage.hide()
        val currWidth = Dimens.progressSize.dp2
        val btnWidth = Dimens.btnWidth.dp2
        mBinding.layout.updateLayoutParams {
            width = currWidth
        }
        mBinding.layout.show()
        // centerLine starts opaque so it can fade out over 100 ms while the title fades in.
        mBinding.centerLine.setAlpha(1f)
        mBinding.layout.animateWidth(startWidth = currWidth, endWidth = btnWidth, animationEnd = animationEnd)
        mBinding.title.animateAlpha(100L, 0f, 1f)
        mBinding.centerLine.animateAlpha(100L, 1f, 0f)
    }

    // Runs in two stages. First the button shrinks to ring size. Then the ring appears and
    // iconView alone grows from iconStartWidth to progressSize in 100 ms, after which
    // ProgressEndCallback resets the icons and reports the change. For example, ready to
    // downloading grows leftImage, and ready to downloadStop grows titleImage.
    private fun btnToDownloadProgressAnimation(
        iconView: View,
        currentType: DownloadState,
        newType: DownloadState
    ) {
        onAnimationEndListener = null
        onAnimationEndListener = object : AnimationEndCallback {
            override fun onAnimationEnd() {
                mBinding.layout.hide()
                initBtnUi()
                initProgressUi()
                mBinding.circleProgress.show()
                // Both icons are hidden first, so only iconView is visible when its grow starts.
                mBinding.leftImage.hide()
                mBinding.titleImage.hide()
                val currWidth = Dimens.iconStartWidth.dp2
                val finalWidth = Dimens.progressSize.dp2
                iconView.updateLayoutParams {
                    width = currWidth
                }
                iconView.show()
                onAnimationEndListener = null
                onAnimationEndListener = ProgressEndCallback(this@IMDownloadFileBtnView, currentType, newType)
                iconView.animateWidth(100L, currWidth, finalWidth, animationEnd = onAnimationEndListener)
            }
        }
        btnToProgressAnimation(onAnimationEndListener)
    }

    // Shrinks the layout from btnWidth to progressSize. animationEnd is attached to the centerLine
    // fade, which starts 150 ms later and lasts 100 ms, so the next stage waits about 250 ms
    // rather than for the width animation to end.
    private fun btnToProgressAnimation(animationEnd: AnimationEndCallback? = null) {
        mBinding.title.text = ""
        mBinding.centerLine.setAlpha(0f)
        val currWidth = Dimens.btnWidth.dp2
        val finalWidth = Dimens.progressSize.dp2
        mBinding.layout.updateLayoutParams {
            width = currWidth
        }
        mBinding.centerLine.setAlpha(0f)
        mBinding.layout.animateWidth(startWidth = currWidth, endWidth = finalWidth)
        mBinding.layout.postDelayed({
            mBinding.title.animateAlpha(100L, 1f, 0.5f)
            mBinding.centerLine.animateAlpha(100L, 0f, 1f, animationEnd = animationEnd)
        }, 150L)
    }

    // Swaps leftImage for titleImage. leftImage turns from 0 to 90 degrees and fades out over 200
    // ms, while titleImage turns from -90 to 0 degrees and fades in over 210 ms.
    private fun downingToStopAnimation(
        currentType: DownloadState,
        newType: DownloadState
    ) {
        // titleImage is shown fully transparent and pre-rotated, so its turn begins while it is
        // invisible.
        mBinding.titleImage.setAlpha(0f)
        mBinding.titleImage.show()
        mBinding.titleImage.rotation = -90f
        onAnimationEndListener = null
        onAnimationEndListener = object : AnimationEndCallback {
            override fun onAnimationEnd() {
                mBinding.leftImage.hide()
                mBinding.leftImage.setAlpha(1f)
                mBinding.leftImage.rotation = 0f
                mBinding.titleImage.show()
                mBinding.titleImage.setAlpha(1f)
                endAnimationListener(currentType, newType)
            }
        }
        mBinding.leftImage.animateRotation(200L, 0f, 90f)
        mBinding.leftImage.animateAlpha(200L, 1f, 0f)
        mBinding.titleImage.animateRotation(200L, -90f, 0f)
        // The end callback is attached to the 210 ms fade, the longest of the four animations, so
        // it runs after the others. It then restores leftImage's alpha and rotation so that later
        // states see it upright and opaque.
        mBinding.titleImage.animateAlpha(210L, 0f, 1f, onAnimationEndListener)
    }

    private fun getOpenString(): Int =
        if (isCanOpen) StringIds.openText else StringIds.unableOpenText


    // Undoes what the transitions leave on the button: the title may be at 0.5 alpha, centerLine
    // may be opaque, and the width may be at progressSize.
    private fun initBtnUi() {
        mBinding.title.setAlpha(1f)
        mBinding.centerLine.setAlpha(0f)
        val currWidth = Dimens.btnWidth.dp2
        mBinding.layout.updateLayoutParams {
            width = currWidth
        }
    }

    // Each clickable part gets its own 400 ms debounced listener. The button acts on the current
    // state, leftImage pauses and titleImage resumes.
    private fun initClick() {
        mBinding.layout.setOnClickListener(BtnClickListener(400, this))
        mBinding.leftImage.setOnClickListener(PauseIconClickListener(400, this))
        mBinding.titleImage.setOnClickListener(StopIconClickListener(400, this))
    }

    // Restores icon rotation and width after the swap or grow animations. It is internal so that
    // ProgressEndCallback can call it when the grow ends.
    internal fun initProgressUi() {
        mBinding.titleImage.rotation = 0f
        mBinding.leftImage.rotation = 0f
        val w = Dimens.progressSize.dp2
        mBinding.titleImage.updateLayoutParams { width = w }
        mBinding.titleImage.requestLayout()
        mBinding.leftImage.updateLayoutParams { width = w }
        mBinding.leftImage.requestLayout()
    }

    // Colors always come from the current theme. Each drawable is replaced only when the theme
    // supplies one; otherwise the inflated default stays.
    private fun initTheme() {
        val primaryColor = ThemeManager.getInstance().theme.primaryColor
        val background = ThemeManager.getInstance().theme.backgroundColor
        mBinding.circleProgress.setTextColor(primaryColor)
        mBinding.circleProgress.setBarColor(primaryColor)
        mBinding.circleProgress.setBackgroundColor(background)
        ThemeManager.getInstance().theme.downloadingIconDrawable?.let { mBinding.leftImage.setImageDrawable(it) }
        ThemeManager.getInstance().theme.stopIconDrawable?.let { mBinding.titleImage.setImageDrawable(it) }
        ThemeManager.getInstance().theme.buttonBackgroundDrawable?.let { mBinding.title.setBackground(it) }
    }

    private fun stopToDowningAnimation(
        currentType: DownloadState,
        newType: DownloadState
    ) {
        mBinding.leftImage.setAlpha(0f)
        mBinding.leftImage.show()
        mBinding.leftImage.rotation = 90f
        onAnimationEndListener = null
        onAnimationEndListener = object : AnimationEndCallback {
            override fun onAnimationEnd() {
                mBinding.titleImage.hide()
                mBinding.titleImage.setAlpha(1f)
                mBinding.titleImage.rotation = 0f
                mBinding.leftImage.show()
                mBinding.leftImage.setAlpha(1f)
                endAnimationListener(currentType, newType)
            }
        }
        mBinding.titleImage.animateRotation(200L, 0f, -90f)
        mBinding.titleImage.animateAlpha(210L, 1f, 0f)
        mBinding.leftImage.animateRotation(200L, 90f, 0f)
        mBinding.leftImage.animateAlpha(210L, 0f, 1f, onAnimationEndListener)
    }

    // Each state method first resets sizes, alphas and rotations and then sets visibility, so the
    // result does not rely on values a finished animation left.
    override fun downloadFailUi() {
        initBtnUi()
        initProgressUi()
        mBinding.title.setText(StringIds.downloadFailText)
        mBinding.layout.show()
        mBinding.circleProgress.hide()
        mBinding.leftImage.hide()
        mBinding.titleImage.hide()
    }

    // Shows the same ring as downloadingUi, but with titleImage in place of leftImage.
    override fun downloadStopUi() {
        initBtnUi()
        initProgressUi()
        mBinding.layout.hide()
        mBinding.circleProgress.show()
        mBinding.leftImage.hide()
        mBinding.titleImage.show()
    }

    override fun downloadingUi() {
        initBtnUi()
        initProgressUi()
        mBinding.layout.hide()
        mBinding.circleProgress.show()
        mBinding.leftImage.show()
        mBinding.titleImage.hide()
    }

    override fun endAnimationListener(oldType: DownloadState, newType: DownloadState) {
        super.endAnimationListener(oldType, newType)
    }

    override fun finishUi() {
        initBtnUi()
        initProgressUi()
        mBinding.title.setText(getOpenString())
        mBinding.layout.show()
        mBinding.circleProgress.hide()
        mBinding.leftImage.hide()
        mBinding.titleImage.hide()
    }

    // The mask state displays exactly what none does, so nothing is shown.
    override fun maskUi() {
        noneUi()
    }

    override fun noneUi() {
        initBtnUi()
        initProgressUi()
        mBinding.layout.hide()
        mBinding.circleProgress.hide()
        mBinding.leftImage.hide()
        mBinding.titleImage.hide()
    }

    override fun readyUi() {
        initBtnUi()
        initProgressUi()
        mBinding.title.setText(StringIds.readyText)
        mBinding.layout.show()
        mBinding.circleProgress.hide()
        mBinding.leftImage.hide()
        mBinding.titleImage.hide()
    }

    fun setCanOpen(isCanOpen: Boolean) {
        this.isCanOpen = isCanOpen
    }

    // No clamping happens here; the integer goes to circleProgress unchanged, as a float.
    override fun setProgress(progress: Int) {
        mBinding.circleProgress.setValue(progress.toFloat())
    }

    // Example: downloadStop to finish runs progressToBtnAnimation with getOpenString(), and
    // endAnimationListener(downloadStop, finish) fires once the box reaches btnWidth.
    override fun startAnimationListener(oldType: DownloadState, newType: DownloadState) {
        super.startAnimationListener(oldType, newType)
        // Transitions between progress and button states are animated; all others switch the UI directly.
        when {
            // Comparing ordinals catches same-state updates, which report completion without
            // touching the layout.
            oldType.ordinal == newType.ordinal -> {
                endAnimationListener(oldType, newType)
            }

            // Leaving none is never animated.
            none == oldType -> {
                getDownloadFileTypeUi(newType)
                endAnimationListener(oldType, newType)
            }

            downloading == oldType -> {
                when (newType) {
                    downloadStop -> {
                        downingToStopAnimation(oldType, newType)
                    }

                    ready -> {
                        progressToBtnAnimation(StringIds.readyText, oldType, newType)
                    }

                    finish -> {
                        progressToBtnAnimation(getOpenString(), oldType, newType)
                    }

                    downloadFail -> {
                        progressToBtnAnimation(StringIds.downloadFailText, oldType, newType)
                    }

                    else -> {
                        // Any other target switches the layout at once.
                        getDownloadFileTypeUi(newType)
                        endAnimationListener(oldType, newType)
                    }
                }
            }

            downloadStop == oldType -> {
                when (newType) {
                    downloading -> {
                        stopToDowningAnimation(oldType, newType)
                    }

                    ready -> {
                        progressToBtnAnimation(StringIds.readyText, oldType, newType)
                    }

                    finish -> {

                        progressToBtnAnimation(getOpenString(), oldType, newType)
                    }

                    downloadFail -> {
                        progressToBtnAnimation(StringIds.downloadFailText, oldType, newType)
                    }

                    else -> {
                        getDownloadFileTypeUi(newType)
                        endAnimationListener(oldType, newType)
                    }
                }
            }

            // Changes from one button state to another, such as ready to finish, fall to the else
            // branch and switch at once.
            ready == oldType || finish == oldType || downloadFail == oldType -> {
                when (newType) {
                    downloading -> {
                        // Draws the old button first, so the shrink starts from its full look even
                        // if the layout was showing another state.
                        getDownloadFileTypeUi(oldType)
                        btnToDownloadProgressAnimation(mBinding.leftImage, oldType, newType)
                    }

                    downloadStop -> {
                        getDownloadFileTypeUi(oldType)
                        btnToDownloadProgressAnimation(mBinding.titleImage, oldType, newType)
                    }

                    else -> {
                        getDownloadFileTypeUi(newType)
                        endAnimationListener(oldType, newType)
                    }
                }
            }

            else -> {
                getDownloadFileTypeUi(newType)
                endAnimationListener(oldType, newType)
            }
        }
    }


}
