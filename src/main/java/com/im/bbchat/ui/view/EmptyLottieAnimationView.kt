/*
 * A Lottie view that plays one of a fixed set of empty-state animations, each stored as an asset
 * JSON path. The path comes from a styleable string attribute, which defaults to the content
 * animation, or from fluent setters such as bind() or search() that only store it. setAnimation
 * loads the stored path, falls back to content when the path is not in the set, and makes the
 * animation repeat endlessly. When the loop attribute is true, the animation is loaded and played
 * as soon as inflation finishes. Otherwise it is loaded at inflation, played on attach and
 * cancelled on detach. Edit-mode previews skip all of this.
 */
package com.im.bbchat.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import res.AttrStyleables

class EmptyLottieAnimationView : LottieAnimationView {
    private val _bind = "empty_layout/bind.json"
    private val _contact = "empty_layout/contact.json"
    private val _content = "empty_layout/content.json"
    private val _message = "empty_layout/message.json"
    private val _moments = "empty_layout/moments.json"
    private val _network = "empty_layout/network.json"
    private val _search = "empty_layout/search.json"
    private val _system = "empty_layout/system.json"
    private val _xiangji = "empty_layout/xiangji.json"

    /**
     * Stays null for views built with the one-argument constructor until a setter runs. In that
     * case checkLegal falls back to content.
     */
    private var emptyLayout: String? = null
    /**
     * Read from styleable index 0. When true, onFinishInflate starts playback, and attach and
     * detach leave it alone.
     */
    private var _loop: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeAttrs(attrs, defStyleAttr)
    }

    private fun initializeAttrs(attrs: AttributeSet?, defStyleAttr: Int = 0) {
        // In this styleable array, index 0 holds the loop boolean and index 1 the layout string,
        // as the reads below show.
        val typedArray = context.obtainStyledAttributes(attrs, AttrStyleables.EmptyLottieAnimationView, defStyleAttr, 0)
        emptyLayout = try {
            val layout = typedArray.getString(1)
            // An empty or missing attribute value selects the content animation. Any other string
            // is kept and checked later by checkLegal.
            if (TextUtils.isEmpty(layout)) _content else layout
        } catch (e: Exception) {
            _content
        }
        _loop = try {
            typedArray.getBoolean(0, false)
        } catch (e: Exception) {
            false
        }
        // recycle returns the TypedArray to the framework, so it must not be read after this line.
        typedArray.recycle()
    }

    private fun checkLegal(): Boolean {
        // Paths are compared by string value, so a custom XML path outside this list is replaced
        // by content in setAnimation.
        return when (emptyLayout) {
            _bind -> true
            _contact -> true
            _content -> true
            _moments -> true
            _message -> true
            _network -> true
            _search -> true
            _system -> true
            _xiangji -> true
            else -> false
        }
    }

    fun bind(): EmptyLottieAnimationView {
        // Setters only record the path. Call setAnimation or start afterwards for the change to
        // show.
        emptyLayout = _bind
        return this
    }

    fun cancel() {
        cancelAnimation()
    }

    fun contact(): EmptyLottieAnimationView {
        emptyLayout = _contact
        return this
    }

    fun content(): EmptyLottieAnimationView {
        emptyLayout = _content
        return this
    }

    fun message(): EmptyLottieAnimationView {
        emptyLayout = _message
        return this
    }

    fun moments(): EmptyLottieAnimationView {
        emptyLayout = _moments
        return this
    }

    fun network(): EmptyLottieAnimationView {
        emptyLayout = _network
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this.isInEditMode) return
        // A looping view already started playback in onFinishInflate, so attaching does not play
        // it again.
        if (_loop) return

        play()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (this.isInEditMode) return
        if (_loop) return

        cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (this.isInEditMode) return

        if (_loop) {
            start()
            return
        }
        // Non-looping views only load the animation here, and onAttachedToWindow starts it.
        setAnimation()
    }

    fun pause() {
        pauseAnimation()
    }

    fun play() {
        playAnimation()
    }

    fun search(): EmptyLottieAnimationView {
        emptyLayout = _search
        return this
    }

    fun setAnimation() {
        // Cancelling first stops any running composition before the new asset is loaded.
        cancelAnimation()
        if (checkLegal()) setAnimation(emptyLayout) else setAnimation(_content)
        // -1 equals ValueAnimator.INFINITE, so every animation loaded here repeats endlessly.
        setRepeatCount(-1)
    }

    fun start() {
        // Example: search().start() loads the search asset and plays it immediately.
        setAnimation()
        play()
    }

    fun system(): EmptyLottieAnimationView {
        emptyLayout = _system
        return this
    }

    fun xiangji(): EmptyLottieAnimationView {
        emptyLayout = _xiangji
        return this
    }
}
