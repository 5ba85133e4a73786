/*
 * A chat message text view that turns each URLSpan into a ClickableLinkSpan whenever text is set,
 * and handles touches only where they land on a clickable span. A short press runs the span, and a
 * press held past the long-press timeout becomes a long click on the parent. setTextValue stores
 * the previous text, width and translate flag. The public timeTextViewSeat and each link callback
 * reuse those values to check line counts, which may cap maxLines and reset padding. Until
 * setTextValue runs, oldText is empty and the no-argument timeTextViewSeat returns at once.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import ext.resToPx
import app.media4.ClickableLinkSpan
import app.chat.res.Dimens

class IMMessageTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val touchedLineBounds = RectF()
    /**
     * Time of the last ACTION_DOWN on a link, read again on ACTION_UP.
     */
    private var mLastDownTime: Long = 0
    private var oldText: CharSequence = ""
    private var widthSize: Int = 0
    private var isTranslate: Boolean = false

    init {
        movementMethod = null
    }

    fun timeTextViewSeat() {
        if (oldText.isEmpty()) return
        timeTextViewSeat(oldText, text, widthSize, isTranslate)
    }

    // When two extra characters would wrap the text onto one more line, keep the
    // original line count and adjust the vertical padding instead.
    private fun timeTextViewSeat(
        oldText: CharSequence,
        text: CharSequence,
        widthSize: Int,
        isTranslate: Boolean
    ) {

        val textLayout = measureTextLine(oldText, widthSize)

        // Example: oldText lays out in 2 lines and text plus "11" needs 3, so the difference is 1
        // and maxLines becomes 2. A difference of 0 or 2 or more leaves the view as it is.
        val tempLayout = measureTextLine("$text" + "11", widthSize)

        if (tempLayout.lineCount - textLayout.lineCount == 1) {
            maxLines = textLayout.lineCount

            // Translated messages use textPadding at the bottom, other messages use
            // textPaddingBottom.
            if (isTranslate) {
                setPadding(0, Dimens.textPadding.resToPx(), 0, Dimens.textPadding.resToPx())
            } else {
                setPadding(0, Dimens.textPadding.resToPx(), 0, Dimens.textPaddingBottom.resToPx())
            }
        }
    }

    private fun getTouchSpannable(event: MotionEvent): ClickableSpan? {
        var touchedSpan: ClickableSpan? = null
        if (text is Spannable) {
            val touchX = event.x.toInt()
            val touchY = event.y.toInt()
            // Moves the touch point into layout coordinates by taking off the padding and adding
            // the scroll.
            val x = touchX - totalPaddingLeft
            val y = touchY - totalPaddingTop
            val scrolledX = x + scrollX
            val scrolledY = y + scrollY
            val line = layout.getLineForVertical(scrolledY)
            val offset = layout.getOffsetForHorizontal(line, scrolledX.toFloat())

            touchedLineBounds.left = layout.getLineLeft(line)
            touchedLineBounds.top = layout.getLineTop(line).toFloat()
            touchedLineBounds.right = (touchedLineBounds.left + layout.getLineWidth(line))
            touchedLineBounds.bottom = layout.getLineBottom(line).toFloat()

            // A zero-width range returns the spans that cover the touched offset, and only the
            // first one is used.
            val clickables = (text as Spannable).getSpans(offset, offset, ClickableSpan::class.java)
            if (clickables.isNotEmpty()) {
                touchedSpan = clickables[0]
            }
        }
        return touchedSpan
    }

    private fun measureTextLine(source: CharSequence, width: Int): StaticLayout {
        // Lays out with the view's current paint at the given width, using the builder's defaults
        // for everything else.
        return StaticLayout.Builder.obtain(source, 0, source.length, paint, width).build()
    }

    private fun replaceUrlSpan() {

        // Only a SpannableString is rewritten, so text of any other type keeps its URLSpans.
        if (text is SpannableString) {
            val spannableString = text as SpannableString
            val len = spannableString.length
            val spans = spannableString.getSpans(0, len, URLSpan::class.java)

            if (spans.isNotEmpty()) {
                for (urlSpan in spans) {
                    val url = urlSpan.url
                    val start = spannableString.getSpanStart(urlSpan)
                    val end = spannableString.getSpanEnd(urlSpan)
                    // The span is removed and added again over the same range with the same URL.
                    // Its callback reads this.text when it runs, not when it is created.
                    spannableString.removeSpan(urlSpan)
                    spannableString.setSpan(
                        ClickableLinkSpan(url) {
                            timeTextViewSeat(oldText, text, widthSize, isTranslate)
                        },
                        start,
                        end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }


    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val link = getTouchSpannable(event)
        //点击区域无超链接，将触摸事件分发给父控件，结束。
        if (link == null) return false
        // Actions other than DOWN and UP, such as MOVE, go straight to super.
        if (event.action == MotionEvent.ACTION_DOWN) {
            mLastDownTime = System.currentTimeMillis()
        } else if (event.action == MotionEvent.ACTION_UP) {
            // When the hold reaches the long-press timeout, the event is consumed after the
            // parent's long click. Otherwise the link's onClick runs before the normal dispatch.
            return if (System.currentTimeMillis() - mLastDownTime >= ViewConfiguration.getLongPressTimeout()) {
                (parent as View).performLongClick()
                true
            } else {
                link.onClick(this)
                super.dispatchTouchEvent(event)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Runs after super.setText, so the text it reads is the new value.
        replaceUrlSpan()
    }

    fun setTextValue(
        oldText: CharSequence,
        text: CharSequence,
        widthSize: Int,
        isTranslate: Boolean
    ) {
        // Stored so that later timeTextViewSeat calls and link callbacks repeat this same check.
        this.oldText = oldText
        this.widthSize = widthSize
        this.isTranslate = isTranslate
        timeTextViewSeat(oldText, text, widthSize, isTranslate)
    }

}
