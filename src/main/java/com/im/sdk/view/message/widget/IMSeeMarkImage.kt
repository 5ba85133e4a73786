/*
 * Shows a tappable label that moves a chat list between the last-browsed message and the newest
 * one, and decides when that label is visible. binding stores the chat id and IMSdk once, then
 * asks the SDK's browse logic on an IO coroutine for the current browse index. On the main thread,
 * that result sets noSeeMessageId and history mode and is reported through the onFinish callback.
 * Later visible-range calls show or hide the label by comparing positions with noSeeMessageId.
 * Each tap switches between history mode and new mode and passes the matching id to the click
 * listener, while detaching clears the per-chat state so binding can run again.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.res.DrawableIds
import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.chat.res.messageBrowseLogic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import common.hide
import viewext.setLeftDrawable
import viewext.setLeftDrawableRes
import common.show

/**
 * 标记划到了第几条
 */
class IMSeeMarkImage : AppCompatTextView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context, attributeSet, 0
    )

    constructor(
        context: Context, attributeSet: AttributeSet?, defStyle: Int
    ) : super(context, attributeSet, defStyle) {
        onClick()
    }

    /**
     * Set once by binding; while it is non-null, further binding calls are ignored until detach
     * resets it.
     */
    private var chatId: String ? = null

    var noSeeMessageId: Long ? = null

    private var firstPosition: Long ? = null
    private var lastPosition: Long ? = null

    private var imSdk: IMSdk? = null

    /**
     * Holds SEE_HISTORY or SEE_NEW; it stays null until a mode is chosen, and taps treat null the
     * same as new mode.
     */
    private var type: Int? = null

    private var clickListener:((Long?) -> Unit) ? = null

    private fun initVisible(callback: (Long?) -> Unit) {
        val currentActivity = context
        // Without a lifecycle owner the lookup never runs and onFinish is never called.
        if (currentActivity !is LifecycleOwner) {
            return
        }
        currentActivity.lifecycleScope.launch(Dispatchers.IO) {
            val sdk = imSdk ?: return@launch
            val logic = sdk.messageBrowseLogic
            // A null result also leaves onFinish uncalled and the view unchanged.
            logic.getCurrentBrowseMessageIndex(chatId ?: "")?.let { pair->
                val isLatest: Boolean = pair.second
                val index: Long = pair.first
                withContext(Dispatchers.Main) {
                    if (isLatest) {
                        // An index of Long.MAX_VALUE from the lookup gives no usable position, so
                        // the label is shown and onFinish receives null.
                        if (index >= Long.MAX_VALUE) {
                            callback(null)
                            this@IMSeeMarkImage.show()
                        } else {
                            // The id must be set before judgeIsHaveScreen runs, because that
                            // method compares it with the stored range.
                            noSeeMessageId = index
                            seeHistoryMessage()
                            judgeIsHaveScreen()
                            callback(noSeeMessageId)
                        }
                    } else {
                        callback(null)
                        this@IMSeeMarkImage.show()
                    }
                }
            }
        }
    }

    /**
     * 判断noSeeMessageId是否在屏幕上
     */
    private fun judgeIsHaveScreen() {
        // Shows the label when the id lies inside the stored range, ends included; for example,
        // range 10..20 with id 10 passes because 10 > 9 and 10 < 21. This method only shows the
        // label and never hides it.
        if (noSeeMessageId != null && firstPosition != null && lastPosition != null) {
            noSeeMessageId?.also { noSeeMessageId ->
                firstPosition?.also { firstPosition ->
                    lastPosition?.also { lastPosition ->
                        if (noSeeMessageId > (firstPosition - 1) && noSeeMessageId < (lastPosition + 1)) {
                            this@IMSeeMarkImage.show()
                        }
                    }
                }
            }
        }
    }

    private fun onClick() {
        this.setOnClickListener(object : OnClickListener {
            // k is the elapsedRealtime of the previous tap in milliseconds, and l is the minimum
            // gap between handled taps.
            private var k = 0L
            private val l = 400L

            override fun onClick(v: View) {
                if (l == 0L) {
                    // In any mode but history, the listener gets null and the label switches to
                    // history only if an id is known; in history mode, it gets the id and switches
                    // to new mode.
                    if (type == null || type != SEE_HISTORY) {
                        clickListener?.invoke(null)
                        seeHistoryMessageJudge()
                    } else {
                        clickListener?.invoke(noSeeMessageId)
                        seeNewMessage()
                    }
                } else if (SystemClock.elapsedRealtime() - k > l) {
                    if (type == null || type != SEE_HISTORY) {
                        clickListener?.invoke(null)
                        seeHistoryMessageJudge()
                    } else {
                        clickListener?.invoke(noSeeMessageId)
                        seeNewMessage()
                    }
                }
                // k is updated even for dropped taps, so a steady burst of taps less than 400 ms
                // apart keeps being ignored.
                k = SystemClock.elapsedRealtime()
            }
        })
    }

    fun binding(chatId: String?, imsdk: IMSdk, onFinish: (Long?) -> Unit) {
        if (this.chatId == null) {
            this.chatId = chatId
            this.imSdk = imsdk
            initVisible(onFinish)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // imSdk is kept, but clearing chatId lets the next binding call run the lookup again.
        chatId = null
        type = null
        clickListener = null

        noSeeMessageId = null
        firstPosition = null
        lastPosition = null
    }

    /**
     * Sets history mode and styles the label from the current theme, using the bundled icon when
     * the theme has no history drawable.
     */
    fun seeHistoryMessage() {
        this.type = SEE_HISTORY
        setText(StringIds.seeHistoryText)
        val history = ThemeManager.getInstance().theme.historyDrawable
        if (history != null) {
            setLeftDrawable(this, history)
        } else {
            setLeftDrawableRes(
                this,
                DrawableIds.seeHistoryIcon)
        }
        setTextColor(ThemeManager.getInstance().theme.textColor)
        setBackground(DrawableFactory.instance.buildStrokedCorners(
            ThemeManager.getInstance().theme.startColor, ThemeManager.getInstance().theme.endColor))
    }

    fun seeHistoryMessageJudge() {
        if (noSeeMessageId != null) {
            seeHistoryMessage()
        }
    }

    fun seeNewMessage() {
        this.type = SEE_NEW
        setText(StringIds.seeNewText)
        val new = ThemeManager.getInstance().theme.newDrawable
        if (new != null) {
            setLeftDrawable(this, new)
        } else {
            setLeftDrawableRes(this,
                DrawableIds.seeNewIcon)
        }
        setTextColor(ThemeManager.getInstance().theme.textColor)
        setBackground(DrawableFactory.instance.buildStrokedCorners(
            ThemeManager.getInstance().theme.startColor, ThemeManager.getInstance().theme.endColor))
    }

    fun setClickListener(clickListener: ((Long?) -> Unit)? = null) {
        this.clickListener = clickListener
    }

    /**
     * Sets the id without restyling the label or changing its visibility; call setVisible
     * afterwards to apply it.
     */
    fun setNoSeeMessageId(noSeeMessageId: Long) {
        Log.w(
            "ChatStickyDecoration",
            "setNoSeeMessageId : noSeeMessageId: $noSeeMessageId"
        )
        this.noSeeMessageId = noSeeMessageId
    }

    /**
     * Only the first range after binding or detach is stored, and later calls are ignored, so
     * setVisible must be used for scroll updates.
     */
    fun setShowPosition(firstShowPosition: Long, lastShowPosition: Long) {
        if (firstPosition == null) {
            this.firstPosition = firstShowPosition
            this.lastPosition = lastShowPosition

            judgeIsHaveScreen()
        }
    }

    /**
     * Unlike judgeIsHaveScreen, this also hides the label, and it does nothing while
     * noSeeMessageId is null.
     */
    fun setVisible(firstVisibleItemPosition: Long, lastVisibleItemPosition: Long) {
        noSeeMessageId?.also {
            if (firstVisibleItemPosition <= it && it <= lastVisibleItemPosition) {
                show()
            } else {
                hide()
            }
        }
    }

    companion object {
        /**
         * 查看历史消息
         */
        internal const val SEE_HISTORY = 0

        /**
         * 查看最新的消息
         */
        private const val SEE_NEW = 1
    }
}
