package com.im.sdk.view.mediapreview.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays a list out one full page at a time, snapping to the page a swipe ends on, and tells its
 * listener which page is selected and which one left the screen.
 */
class ViewPagerLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    interface OnPageListener {
        /** The first page has been laid out. */
        fun onInitComplete()

        /** [position] is the page now shown; [isBottom] when it is the last one. */
        fun onPageSelected(position: Int, isBottom: Boolean)

        fun onLayoutComplete()

        /** The page at [position] left the screen; [isNext] when it left towards the start. */
        fun onPageRelease(isNext: Boolean, position: Int)
    }

    private val snapHelper = PagerSnapHelper()
    private var listener: OnPageListener? = null
    private var recyclerView: RecyclerView? = null
    private var scrollDelta = 0
    private var initDone = false

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            if (!initDone && childCount == 1) {
                initDone = true
                listener?.onInitComplete()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            listener?.onPageRelease(scrollDelta >= 0, getPosition(view))
        }
    }

    fun setOnPageListener(listener: OnPageListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        view.onFlingListener = null
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.removeOnChildAttachStateChangeListener(attachListener)
        snapHelper.attachToRecyclerView(null)
        recyclerView = null
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        listener?.onLayoutComplete()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val snapView = snapHelper.findSnapView(this) ?: return
        val position = getPosition(snapView)
        listener?.onPageSelected(position, position == itemCount - 1)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        scrollDelta = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        scrollDelta = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
