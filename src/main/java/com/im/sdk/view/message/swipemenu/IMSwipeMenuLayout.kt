package com.im.sdk.view.message.swipemenu

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * A row whose first child fills the width and whose other children are menu items laid out to its
 * right; a horizontal drag scrolls them into view, a release opens or closes the menu.
 */
class IMSwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var swipeEnable = true
    private var menuWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        if (!enable) quickClose()
    }

    fun quickClose() {
        scrollTo(0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (i == 0) width = child.measuredWidth
            height = maxOf(height, child.measuredHeight)
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val w = if (i == 0) measuredWidth else child.measuredWidth
            child.layout(left, 0, left + w, measuredHeight)
            left += w
            if (i > 0) menuWidth += w
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastX = ev.x
            MotionEvent.ACTION_MOVE -> {
                val x = (scrollX + (lastX - ev.x)).toInt().coerceIn(0, menuWidth)
                scrollTo(x, 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scrollTo(if (scrollX > menuWidth / 2) menuWidth else 0, 0)
                dragging = false
            }
        }
        return true
    }
}
