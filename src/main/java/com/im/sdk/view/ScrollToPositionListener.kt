/*
 * Waits for a scroll to settle, then nudges the RecyclerView so the item at position sits just
 * under the top padding. It stores the layout manager and the first and last visible positions in
 * the shared Ref holders, so other code holding those refs sees the values measured at idle.
 */
package com.im.sdk.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ScrollToPositionListener(
    private val layoutManagerRef: Ref.ObjectRef<LinearLayoutManager>,
    private val firstVisibleRef: Ref.IntRef,
    private val lastVisibleRef: Ref.IntRef,
    private val position: Int
) : RecyclerView.OnScrollListener() {

    // Once scrolling stops, aligns the visible target item with the top padding and detaches itself
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The cast throws if the RecyclerView uses any layout manager other than
            // LinearLayoutManager.
            layoutManagerRef.element = recyclerView.layoutManager as LinearLayoutManager
            firstVisibleRef.element = layoutManagerRef.element.findFirstVisibleItemPosition()
            lastVisibleRef.element = layoutManagerRef.element.findLastVisibleItemPosition()
            val positionOffset: Int
            // If the target is off screen, the listener only removes itself and does not scroll.
            if (firstVisibleRef.element <= position && position <= lastVisibleRef.element) {
                // The offset is the child's top minus the top padding. For example, a top of 250
                // with padding 16 scrolls by 234, which lands the item at 16.
                positionOffset = layoutManagerRef.element
                    .findViewByPosition(position)!!
                    .let { child ->
                        val top = child.top - layoutManagerRef.element.paddingTop
                        top
                    }
                recyclerView.smoothScrollBy(0, positionOffset)
            }
            // Removal happens whether or not a scroll was issued, so the idle state after
            // smoothScrollBy does not run this logic again.
            recyclerView.removeOnScrollListener(this)
        }
    }
}
