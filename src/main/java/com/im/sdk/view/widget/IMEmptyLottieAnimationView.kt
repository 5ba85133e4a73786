/*
 * Shows a looping Lottie animation for an empty-state screen, using one of nine asset files. The
 * path is read from a styled attribute at inflation, or set by one of the chainable selector
 * methods, which only store it. Nothing is loaded until setAnimation or start runs. setAnimation
 * loads the stored path, or the content asset if the path is not one of the nine, and loops it
 * without end. With _loop false, the asset is loaded after inflation, played on attach and
 * cancelled on detach; with _loop true, start runs once after inflation and the window callbacks
 * return early.
 */
package com.im.sdk.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import app.chat.res.AttrIds
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * 空白布局Lottie
 */
class IMEmptyLottieAnimationView : LottieAnimationView {

    private var emptyLayout: String? = null
    private var _loop: Boolean = false

    private val _bind = "empty_layout/bind.json"
    private val _contact = "empty_layout/contact.json"
    private val _content = "empty_layout/content.json"
    private val _moments = "empty_layout/moments.json"
    private val _message = "empty_layout/message.json"
    private val _network = "empty_layout/network.json"
    private val _search = "empty_layout/search.json"
    private val _system = "empty_layout/system.json"
    private val _xiangji = "empty_layout/xiangji.json"


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeAttrs(attrs, defStyleAttr)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In edit mode (layout preview) no asset is loaded or played.
        if (isInEditMode){
            return
        }
        if (_loop){
            start()
        }else{
            // This only loads the asset; playback waits for onAttachedToWindow.
            setAnimation()
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode){
            return
        }
        if (_loop){
            return
        }
        // Each attach plays again after the cancel in onDetachedFromWindow, so the loop runs only
        // while the view is attached to a window.
        play()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode){
            return
        }
        if (_loop){
            return
        }
        cancel()
    }


    /**
     * 绑定
     */
    fun bind(): IMEmptyLottieAnimationView {
        // Each selector only stores the path and returns this for chaining, as in
        // view.search().start(); the animation on screen changes only after setAnimation or start.
        emptyLayout = _bind
        return this
    }

    /**
     * 联系人
     */
    fun contact() : IMEmptyLottieAnimationView  {
        emptyLayout = _contact
        return this
    }

    /**
     * 默认
     */
    fun content() : IMEmptyLottieAnimationView  {
        emptyLayout = _content
        return this
    }

    /**
     * 朋友圈
     */
    fun moments() : IMEmptyLottieAnimationView  {
        emptyLayout = _moments
        return this
    }

    /**
     * 聊天
     */
    fun message() : IMEmptyLottieAnimationView  {
        emptyLayout = _message
        return this
    }

    /**
     * 网络
     */
    fun network() : IMEmptyLottieAnimationView  {
        emptyLayout = _network
        return this
    }

    /**
     * 搜索
     */
    fun search() : IMEmptyLottieAnimationView  {
        emptyLayout = _search
        return this
    }

    /**
     * 系统通知
     */
    fun system() : IMEmptyLottieAnimationView  {
        emptyLayout = _system
        return this
    }


    /**
     * 相机
     */
    fun xiangji() : IMEmptyLottieAnimationView  {
        emptyLayout = _xiangji
        return this
    }


    /**
     * Returns false for null or for any string that is not one of the nine paths.
     */
    private fun checkLegal():Boolean {
        if (emptyLayout == _bind) return true
        if (emptyLayout == _contact) return true
        if (emptyLayout == _content) return true
        if (emptyLayout == _moments) return true
        if (emptyLayout == _message) return true
        if (emptyLayout == _network) return true
        if (emptyLayout == _search) return true
        if (emptyLayout == _system) return true
        if (emptyLayout == _xiangji) return true
        return false
    }

    private fun initializeAttrs(attrs: AttributeSet, defStyleAttr: Int = 0) {
        // Reads the layout attribute from the XML attributes and the given default style.
        val typedArray = context.obtainStyledAttributes(attrs, AttrIds.emptyLottieAttrs, defStyleAttr, 0)
        // 读取失败或为空时使用默认布局
        try {
            emptyLayout = typedArray.getString(AttrIds.emptyLottieLayoutIndex)
            // A missing or empty attribute falls back to the content asset, so emptyLayout is
            // non-null after XML inflation.
            if (TextUtils.isEmpty(emptyLayout)) emptyLayout = _content
        } catch (e: Exception) {
            emptyLayout = _content
        }
        // This runs after both branches because the catch handles the exception; the TypedArray
        // must be recycled once it has been read.
        typedArray.recycle()
    }

    fun start(){
        // Reloads the stored asset before playing, so a path chosen by a selector takes effect
        // here.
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
    }


    fun setAnimation() {
        // Stopping first halts any running loop before the asset is swapped.
        cancelAnimation()
        if (checkLegal()) {
            setAnimation(emptyLayout)
        } else {
            setAnimation(_content)
        }
        repeatCount = LottieDrawable.INFINITE
    }


}
