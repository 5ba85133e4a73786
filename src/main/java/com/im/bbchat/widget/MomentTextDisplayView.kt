/*
 * Displays a moment's text, passing it through EmojiManager's replacement when it contains both
 * square brackets, and collapses anything over five lines to an excerpt followed by an ellipsis
 * and a view-more label that can run a click callback. setContent decides on collapsing with a
 * StaticLayout measured at the given width, not the view's own layout. dispatchTouchEvent asks
 * getTouchSpan for the ClickableSpan under the finger and turns a long hold on such a span into a
 * long click on the parent view.
 */
package com.im.bbchat.widget

import android.content.Context
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.im.bbc.R
import app.common.ColorHelper
import emoji.EmojiManager
import app.audio.FileLogger

open class MomentTextDisplayView @kotlin.jvm.JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : BBAppCompatTextView(context, attributeSet, defStyleAttr){

    /**
     * Time of the last ACTION_DOWN that landed on a clickable span.
     */
    private var mLastDownTime:Long = 0L  //用于截获长按事件
    private val mTouchedLineBounds = RectF()

    /**
     * True only after setContent collapsed the text and appended the view-more label; reset on
     * every call.
     */
    var isHaveViewMoreText = false  //当前是显示more textE

    private fun measureTextLine(str: CharSequence, width: Int): StaticLayout {
        val textColumn = StaticLayout.Builder.obtain(str, 0, str.length, this.paint, width).build()
        return textColumn
    }

    /**
     * Converts the touch point into layout coordinates by removing padding and adding scroll, then
     * returns the first ClickableSpan covering the character offset there, or null when there is
     * none or the text is not Spannable.
     */
    private fun getTouchSpan(event: MotionEvent) :ClickableSpan? {
        if(this.text is Spannable){
            val touchX = event.x.toInt()
            val touchY = event.y.toInt()

            var x = touchX
            var y = touchY

            x -= this.totalPaddingLeft
            y -= this.totalPaddingTop
            x += this.scrollX
            y += this.scrollY
            val touchedLine = this.layout.getLineForVertical(y)
            val touchOffset = this.layout.getOffsetForHorizontal(touchedLine, x.toFloat())
            this.mTouchedLineBounds.left = layout.getLineLeft(touchedLine)
            this.mTouchedLineBounds.top = layout.getLineTop(touchedLine).toFloat()
            this.mTouchedLineBounds.right = mTouchedLineBounds.left + this.layout.getLineWidth(touchedLine)
            this.mTouchedLineBounds.bottom = layout.getLineBottom(touchedLine).toFloat()

            var touchedSpan = (this.text as Spannable).getSpans(touchOffset, touchOffset, ClickableSpan::class.java)
            if (touchedSpan.isNotEmpty()){
                return touchedSpan[0]
            }else {
                return null
            }
        }
        return null
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Events that miss every clickable span get default handling, so a DOWN outside a span
        // leaves mLastDownTime unchanged.
        var touchedSpan = getTouchSpan(event) ?: return super.dispatchTouchEvent(event)

        if (event.action == MotionEvent.ACTION_DOWN) {
            mLastDownTime = System.currentTimeMillis()
        } else if (event.action == MotionEvent.ACTION_UP) {
            // A hold of at least the system long-press timeout on a span is consumed and handed to
            // the parent as a long click instead of a span click.
            return if (System.currentTimeMillis() - mLastDownTime >= ViewConfiguration.getLongPressTimeout()) {
                (this.parent as View).performLongClick()
                true
            } else {
                super.dispatchTouchEvent(event)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    fun setContent(text: SpannableStringBuilder, singleTextWidth:Int,isNeedCollapsed:Boolean=true,onClickCallback:(() -> Unit)?=null){
        var viewTextPullDown = context.getString(R.string.view_more)  //"更多文案"
        var spanSrc = if (text.contains("[") && text.contains("]")) {
            EmojiManager.replaceEmojisDefault(EmojiManager.getInstance(), text,resources.getDimensionPixelSize(R.dimen.dp_16), resources.getDimensionPixelSize(R.dimen.dp_16), "", 8, null)
        }else{
            text
        }
        isHaveViewMoreText = false
        if (isNeedCollapsed){
            val textColumn = measureTextLine(spanSrc,singleTextWidth)
            FileLogger.getInstance().debug("MomentTextDisplayView", "==>>  lineCount:${textColumn.lineCount}  ${text.length}  $text")
            // The decision uses this view's paint and singleTextWidth, which must match the width
            // the view actually gets for the cut to line up.
            if (textColumn.lineCount > 5){
                isHaveViewMoreText = true
                val spanDst = " $viewTextPullDown"
                var endIndex = spanSrc.length
                // getLineEnd(4) is the end offset of the fifth line, including a trailing newline.
                val endIndexTemp = textColumn.getLineEnd(4) //这种会检测 物理换行
                val newLineEndIndex = if (spanSrc.subSequence((endIndexTemp - 1),endIndexTemp).contains("\n")) { //判断第5行结束是不是换行符
                    endIndexTemp - 1
                }else{
                    // Otherwise the cut backs off by the label length plus 4 characters to make
                    // room for the ellipsis and label; with line end 200 and a 5-character spanDst
                    // the cut is at 191.
                    endIndexTemp - spanDst.length - 4
                }
                // A non-positive cut falls back to the raw fifth-line end.
                if (newLineEndIndex <= 0){
                    endIndex = endIndexTemp
                }else if (newLineEndIndex < spanSrc.length) {
                    endIndex = newLineEndIndex
                }
                val startNumberSrc = spanSrc.subSequence(0,endIndex)
                // SpanUtils applies each style call to the piece appended just before it, and
                // create() writes the result into this view; with a callback the label becomes a
                // click span, otherwise it stays plain blue text.
                SpanUtils.with(this).append(startNumberSrc).append("...").setForegroundColor(ColorHelper.getColor(R.color.text_151D35)).append(spanDst).setForegroundColor(ContextCompat.getColor(context,R.color.theme_color_blue)).let {
                    if (onClickCallback != null) {
                        it.setClickSpan(ContextCompat.getColor(context,R.color.theme_color_blue),false){
                            onClickCallback?.invoke()
                        }
                    }else{
                        it.setForegroundColor(ContextCompat.getColor(context,R.color.theme_color_blue))
                    }
                }.create()
            }else{
                setText(spanSrc)
            }
        }else{
            setText(spanSrc)
        }
    }
}
