/*
 * Extends the bottom sheet drag logic by looking up the view with id viewPoiScroll inside the
 * sheet, logging whether it sits at its top or bottom, and accepting only vertical nested scrolls.
 * On each ACTION_DOWN, onInterceptTouchEvent records the touch position and resets two flags
 * before deferring to the base class. onNestedPreScroll also lets the base class consume first and
 * then logs. The casts in onStartNestedScroll throw unless the sheet contains a SearchScrollView
 * with that id.
 */
package com.im.bbchat.map.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat.SCROLL_AXIS_VERTICAL
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.im.bbc.R
import com.im.bbchat.map.view.SearchScrollView

class SearchPoiBehavior : BottomSheetBehavior<View> {
    private var poiScroll: NestedScrollView? = null
    private val tag = "SearchPoiBehavior"

    private var activePointerId: Int = -1

    /**
     * Touch-down coordinates from the event, truncated to whole pixels and overwritten on every
     * ACTION_DOWN.
     */
    private var downX = 0
    private var downY = 0

    /**
     * Both flags are reset to false at the start of each gesture.
     */
    private var movedFlag = false
    private var consumedFlag = false

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create the behavior from
     * a layout attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) :super(context, attrs){

    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        // Looked up again on each nested scroll start, so the field follows the sheet's current
        // content.
        poiScroll = child.findViewById(R.id.viewPoiScroll)

        Log.d(tag,"onStartNestedScroll() called with: isAtTop = ${(poiScroll as SearchScrollView).isScrollAtTop()}, isAtBottom = ${(poiScroll as SearchScrollView).isScrollAtBottom()}, " +
              "directTargetChild = $directTargetChild,  axes = $axes,")
        // The base class still sets up its own drag state here, but its return value is dropped.
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        // The infix and binds tighter than !=, so for vertical (2) this is 2 and 2 = 2, which
        // gives true, and for horizontal (1) it is 1 and 2 = 0, which gives false.
        return axes and SCROLL_AXIS_VERTICAL != 0   //当滚动的方向为垂直的时候，返回true才能进行父view得接口的回调
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        val y = ev.getY()
        poiScroll = child.findViewById(R.id.viewPoiScroll)

        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x.toInt()
            downY = ev.y.toInt()
            consumedFlag = false
            movedFlag = false
        }

        return super.onInterceptTouchEvent(parent, child, ev)

    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // The base class fills consumed first, so the log below runs after the sheet has taken its
        // share of dy.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)

        if(target is SearchScrollView) {
            Log.d(tag,"onNestedPreScroll() called with: isAtBottom = ${target.isScrollAtBottom()} " +
                    "isAtTop = ${target.isScrollAtTop()} dy = $dy, consumed = $consumed")
        }
    }
}
