/*
 * Shows a looping Lottie loading animation for a chat view, using one of three asset files. start
 * checks the UI setting first: when isShowNothing is false it stops the view and returns.
 * Otherwise it stores the chosen asset path in loadingLayout, setAnimation loads that path, and
 * play runs it. The constructors read no attributes, so loadingLayout stays null until start is
 * called.
 */
package com.im.sdk.view.widget

import android.content.Context
import android.util.AttributeSet
import app.chat.model.ImUiSetting
import app.common.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class IMChatViewLoadingLottieView : LottieAnimationView {

    private var loadingLayout: String? = null
    private val haveHeadJson = "chat_view_loading/chat_view_loading_have_head.json"
    private val noHeadJson = "chat_view_loading/chat_view_loading_no_head.json"
    private val chatPayJson = "chat_view_loading/chat_pay.json"

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeAttrs(attrs, defStyleAttr)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }


    /**
     * Returns true only when loadingLayout matches one of the three asset paths; null or any other
     * value returns false.
     */
    private fun checkLegal():Boolean {
        if (loadingLayout == haveHeadJson) return true
        if (loadingLayout == noHeadJson) return true
        if (loadingLayout == chatPayJson) return true
        return false
    }

    private fun initializeAttrs(attrs: AttributeSet, defStyleAttr: Int = 0) {
    }


    private fun setPaddingTop() {
        setPadding(0, 20, 0, 0)
    }

    fun start(
        imUiSetting: ImUiSetting,
        isChatPay: Boolean,
        haveHead: Boolean = false
    ) {
        // Playback happens only when isShowNothing is true; otherwise the animation is cancelled
        // and the view is passed to ViewUtils.hide before any asset is chosen.
        if (!imUiSetting.isShowNothing) {
            cancel()
            return
        }
        // isChatPay takes priority over haveHead: when isChatPay is true, the pay asset is used
        // whatever haveHead is.
        loadingLayout = if (isChatPay) {
            chatPayJson
        } else {
            if (haveHead) {
                haveHeadJson
            }else {
                noHeadJson
            }
        }
        setAnimation()
        play()
    }


    fun play() {
        playAnimation()
    }

    fun pause() {
        pauseAnimation()
    }

    fun cancel() {
        cancelAnimation()
        ViewUtils.hide(this)
    }


    fun setAnimation() {
        cancelAnimation()
        // If setAnimation is called before start, loadingLayout is still null, so the no-head
        // asset is loaded.
        if (checkLegal()) {
            setAnimation(loadingLayout)
        } else {
            setAnimation(noHeadJson)
        }
        // The animation loops until cancel or pause stops it.
        repeatCount = LottieDrawable.INFINITE
    }
}
