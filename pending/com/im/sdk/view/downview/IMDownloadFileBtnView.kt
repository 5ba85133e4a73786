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
    internal var onAnimationEndListener: AnimationEndCallback? = null
    private var isCanOpen = false

    init {
        // Inflates and attaches the layout, then draws the state held in currentType without
        // animating, so a fresh view matches its state before any transition runs.
        mBinding = CircleProgressBinding.inflate(LayoutInflater.from(context), this, true)
        getDownloadFileTypeUi(currentType)
        initClick()
        initTheme()
    }

    private fun progressToBtnAnimation(
        string: Int,
        currentType: DownloadState,
        newType: DownloadState
    ) {
        // Any callback from an earlier transition is dropped, so a pending end from that animation
        // cannot overwrite the text or fire an extra end event for this one.
        onAnimationEndListener = null
        onAnimationEndListener = object : AnimationEndCallback {
            override fun onAnimationEnd() {
                // The label is set only once the width animation has ended; the text is cleared
                // first so it does not reflow while the box grows.
                mBinding.btnTextView.setText(string)
                endAnimationListener(currentType, newType)
            }
        }
        progressToBtnAnimation(onAnimationEndListener)
    }

    // Grows the button box from the progress circle width to the full button width, fading the
    // label in and the border out over 100 ms.
    private fun progressToBtnAnimation(animationEnd: AnimationEndCallback? = null) {
        mBinding.btnTextView.text = ""
        mBinding.viewShowProgress.hide()
        mBinding.downloadingIcon.hide()
        mBinding.stopDownloadIcon.hide()
        // Both widths are converted with dp2, so the box starts exactly at the circle size the
        // progress view used and nothing jumps at the first frame.
        val currWidth = Dimens.progressSize.dp2
        val btnWidth = Dimens.btnWidth.dp2
        mBinding.btnBox.updateLayoutParams {
            width = currWidth
        }
        mBinding.btnBox.show()
        mBinding.btnBorderBox.setAlpha(1f)
        mBinding.btnBox.animateWidth(startWidth = currWidth, endWidth = btnWidth, animationEnd = animationEnd)
        mBinding.btnTextView.animateAlpha(100L, 0f, 1f)
        mBinding.btnBorderBox.animateAlpha(100L, 1f, 0f)
    }

    // Two stages: the button shrinks to a circle, then iconView widens from its start width to the
    // progress size, and only after that is the end event reported.
    private fun btnToDownloadProgressAnimation(
        iconView: View,
        currentType: DownloadState,
        newType: DownloadState
    ) {
        onAnimationEndListener = null
        onAnimationEndListener = object : AnimationEndCallback {
            override fun onAnimationEnd() {
                mBinding.btnBox.hide()
                // The button is reset to its full width and hidden, so a later transition back to
                // the button starts from known dimensions.
                initBtnUi()
                initProgressUi()
                mBinding.viewShowProgress.show()
                mBinding.downloadingIcon.hide()
                mBinding.stopDownloadIcon.hide()
                val currWidth = Dimens.iconStartWidth.dp2
                val finalWidth = Dimens.progressSize.dp2
                iconView.updateLayoutParams {
                    width = currWidth
                }
                iconView.show()
                onAnimationEndListener = null
                // The second stage's end is handled by ProgressEndCallback, which resets icon
                // sizes and reports the transition with the state pair captured here.
                onAnimationEndListener = ProgressEndCallback(this@IMDownloadFileBtnView, currentType, newType)
                iconView.animateWidth(100L, currWidth, finalWidth, animationEnd = onAnimationEndListener)
            }
        }
        btnToProgressAnimation(onAnimationEndListener)
    }

    // Shrinks the box to circle size; animationEnd is tied to the border fade that starts 150 ms
    // later, not to the width animation, so it fires after both have finished.
    private fun btnToProgressAnimation(animationEnd: AnimationEndCallback? = null) {
        mBinding.btnTextView.text = ""
        mBinding.btnBorderBox.setAlpha(0f)
        val currWidth = Dimens.btnWidth.dp2
        val finalWidth = Dimens.progressSize.dp2
        mBinding.btnBox.updateLayoutParams {
            width = currWidth
        }
        mBinding.btnBorderBox.setAlpha(0f)
        // No end callback is passed here; completion is signalled only by the delayed border fade
        // below.
        mBinding.btnBox.animateWidth(startWidth = currWidth, endWidth = finalWidth)
        mBinding.btnBox.postDelayed({
            mBinding.btnTextView.animateAlpha(100L, 1f, 0.5f)
            mBinding.btnBorderBox.animateAlpha(100L, 0f, 1f, animationEnd = animationEnd)
        }, 150L)
    }

    // Rotates the downloading icon out (0 to 90 degrees, fading) while the stop icon rotates in
    // (-90 to 0 degrees); the stop fade runs 10 ms longer so its end comes after the other three
    // animations.
    private fun downingToStopAnimation(
        currentType: DownloadState,
        newType: DownloadState
    ) {
        // The stop icon is made visible at alpha 0 before animating, otherwise it would flash at
        // full opacity for a frame.
        mBinding.stopDownloadIcon.setAlpha(0f)
        mBinding.stopDownloadIcon.show()
        mBinding.stopDownloadIcon.rotation = -90f
        onAnimationEndListener = null
        onAnimationEndListener = object : AnimationEndCallback {
            override fun onAnimationEnd() {
                mBinding.downloadingIcon.hide()
                // The hidden downloading icon gets its alpha and rotation back, so showing it
                // later without animation does not leave it faded or tilted.
                mBinding.downloadingIcon.setAlpha(1f)
                mBinding.downloadingIcon.rotation = 0f
                mBinding.stopDownloadIcon.show()
                mBinding.stopDownloadIcon.setAlpha(1f)
                endAnimationListener(currentType, newType)
            }
        }
        mBinding.downloadingIcon.animateRotation(200L, 0f, 90f)
        mBinding.downloadingIcon.animateAlpha(200L, 1f, 0f)
        mBinding.stopDownloadIcon.animateRotation(200L, -90f, 0f)
        mBinding.stopDownloadIcon.animateAlpha(210L, 0f, 1f, onAnimationEndListener)
    }

    // The finish label depends on setCanOpen, which must be called before finish is drawn or
    // animated for the right text to appear.
    private fun getOpenString(): Int =
        if (isCanOpen) StringIds.openText else StringIds.unableOpenText


    private fun initBtnUi() {
        mBinding.btnTextView.setAlpha(1f)
        mBinding.btnBorderBox.setAlpha(0f)
        val currWidth = Dimens.btnWidth.dp2
        mBinding.btnBox.updateLayoutParams {
            width = currWidth
        }
    }

    private fun initClick() {
        mBinding.btnBox.setOnClickListener(BtnClickListener(400, this))
        mBinding.downloadingIcon.setOnClickListener(DownloadingIconClickListener(400, this))
        mBinding.stopDownloadIcon.setOnClickListener(StopIconClickListener(400, this))
    }

    // Clears the rotations and resizes both icons to the progress size; requestLayout makes sure
    // the new width is laid out even where the icon is not animating.
    internal fun initProgressUi() {
        mBinding.stopDownloadIcon.rotation = 0f
        mBinding.downloadingIcon.rotation = 0f
        val w = Dimens.progressSize.dp2
        mBinding.stopDownloadIcon.updateLayoutParams { width = w }
        mBinding.stopDownloadIcon.requestLayout()
        mBinding.downloadingIcon.updateLayoutParams { width = w }
        mBinding.downloadingIcon.requestLayout()
    }

    private fun initTheme() {
        val primaryColor = ThemeManager.getInstance().theme.primaryColor
        val background = ThemeManager.getInstance().theme.backgroundColor
        mBinding.viewShowProgress.setTextColor(primaryColor)
        mBinding.viewShowProgress.setBarColor(primaryColor)
        mBinding.viewShowProgress.setBackgroundColor(background)
        ThemeManager.getInstance().theme.downloadingIconDrawable?.let { mBinding.downloadingIcon.setImageDrawable(it) }
        ThemeManager.getInstance().theme.stopIconDrawable?.let { mBinding.stopDownloadIcon.setImageDrawable(it) }
        ThemeManager.getInstance().theme.buttonBackgroundDrawable?.let { mBinding.btnTextView.setBackground(it) }
    }

    // Mirror of downingToStopAnimation: stop rotates out to -90 degrees, the downloading icon
    // rotates in from 90, and the end fires on the downloading fade.
    private fun stopToDowningAnimation(
        currentType: DownloadState,
        newType: DownloadState
    ) {
        mBinding.downloadingIcon.setAlpha(0f)
        mBinding.downloadingIcon.show()
        mBinding.downloadingIcon.rotation = 90f
        onAnimationEndListener = null
        onAnimationEndListener = object : AnimationEndCallback {
            override fun onAnimationEnd() {
                mBinding.stopDownloadIcon.hide()
                mBinding.stopDownloadIcon.setAlpha(1f)
                mBinding.stopDownloadIcon.rotation = 0f
                mBinding.downloadingIcon.show()
                mBinding.downloadingIcon.setAlpha(1f)
                endAnimationListener(currentType, newType)
            }
        }
        mBinding.stopDownloadIcon.animateRotation(200L, 0f, -90f)
        mBinding.stopDownloadIcon.animateAlpha(210L, 1f, 0f)
        mBinding.downloadingIcon.animateRotation(200L, 90f, 0f)
        mBinding.downloadingIcon.animateAlpha(210L, 0f, 1f, onAnimationEndListener)
    }

    override fun downloadFailUi() {
        initBtnUi()
        initProgressUi()
        mBinding.btnTextView.setText(StringIds.downloadFailText)
        mBinding.btnBox.show()
        mBinding.viewShowProgress.hide()
        mBinding.downloadingIcon.hide()
        mBinding.stopDownloadIcon.hide()
    }

    override fun downloadStopUi() {
        initBtnUi()
        initProgressUi()
        mBinding.btnBox.hide()
        mBinding.viewShowProgress.show()
        mBinding.downloadingIcon.hide()
        mBinding.stopDownloadIcon.show()
    }

    override fun downloadingUi() {
        initBtnUi()
        initProgressUi()
        mBinding.btnBox.hide()
        mBinding.viewShowProgress.show()
        mBinding.downloadingIcon.show()
        mBinding.stopDownloadIcon.hide()
    }

    override fun endAnimationListener(oldType: DownloadState, newType: DownloadState) {
        super.endAnimationListener(oldType, newType)
    }

    override fun finishUi() {
        initBtnUi()
        initProgressUi()
        mBinding.btnTextView.setText(getOpenString())
        mBinding.btnBox.show()
        mBinding.viewShowProgress.hide()
        mBinding.downloadingIcon.hide()
        mBinding.stopDownloadIcon.hide()
    }

    override fun maskUi() {
        noneUi()
    }

    override fun noneUi() {
        initBtnUi()
        initProgressUi()
        mBinding.btnBox.hide()
        mBinding.viewShowProgress.hide()
        mBinding.downloadingIcon.hide()
        mBinding.stopDownloadIcon.hide()
    }

    override fun readyUi() {
        initBtnUi()
        initProgressUi()
        mBinding.btnTextView.setText(StringIds.readyText)
        mBinding.btnBox.show()
        mBinding.viewShowProgress.hide()
        mBinding.downloadingIcon.hide()
        mBinding.stopDownloadIcon.hide()
    }

    fun setCanOpen(isCanOpen: Boolean) {
        this.isCanOpen = isCanOpen
    }

    override fun setProgress(progress: Int) {
        mBinding.viewShowProgress.setValue(progress.toFloat())
    }

    override fun startAnimationListener(oldType: DownloadState, newType: DownloadState) {
        super.startAnimationListener(oldType, newType)
        // Transitions between progress and button states are animated; all others switch the UI directly.
        when {
            // Same state: nothing to draw, but the end event is still reported so listeners always
            // get a start and end pair.
            oldType.ordinal == newType.ordinal -> {
                endAnimationListener(oldType, newType)
            }

            // From none every target is drawn directly, since no button or circle is visible to
            // animate from.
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

            // Button states first redraw the old state so the shrink starts from the correct label
            // and width, then morph into the icon for the new state.
            ready == oldType || finish == oldType || downloadFail == oldType -> {
                when (newType) {
                    downloading -> {
                        // Animated transitions report their end from a callback; direct redraws
                        // report it right away.
                        getDownloadFileTypeUi(oldType)
                        btnToDownloadProgressAnimation(mBinding.downloadingIcon, oldType, newType)
                    }

                    downloadStop -> {
                        getDownloadFileTypeUi(oldType)
                        btnToDownloadProgressAnimation(mBinding.stopDownloadIcon, oldType, newType)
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
