package com.im.sdk.view.mediapreview.pager_transition

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * The layout a transition view's content lies in (written from its users, ViewTransitionView,
 * PagerTransitionView and PreviewTransitionController): a downward drag moves and shrinks the
 * content by a matrix; [onDrag] hears each step with the layout's own bounds (fromRect) and the
 * moved bounds (toRect), [onDragEnd] the release, which says whether the drag closed the view.
 * A drag that does not close it springs back.
 */
class IMMatrixLayout(context: Context) : FrameLayout(context) {

    var onDrag: ((IMMatrixLayout, Matrix, RectF, RectF) -> Unit)? = null
    var onDragEnd: ((IMMatrixLayout, Matrix, RectF, RectF) -> Boolean)? = null

    private val dragMatrix = Matrix()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    /** The pager's layout manager: no drag starts while it scrolls. */
    fun bindLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        this.layoutManager = layoutManager
    }

    /** Puts the content back where it lay before the drag. */
    fun resetMatrix() {
        dragMatrix.reset()
        applyMatrix(0f, 1f)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                val scrolling = (layoutManager as? RecyclerView.LayoutManager)?.let {
                    (it.getChildAt(0)?.parent as? RecyclerView)?.scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                } ?: false
                if (ev.pointerCount == 1 && !scrolling && dy > touchSlop && dy > abs(dx)) {
                    dragging = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(event)
        val from = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val dy = (event.rawY - downY).coerceAtLeast(0f)
        val scale = if (height > 0) (1f - dy / height).coerceIn(0.5f, 1f) else 1f
        dragMatrix.reset()
        dragMatrix.postScale(scale, scale, width / 2f, height / 2f)
        dragMatrix.postTranslate(event.rawX - downX, dy)
        val to = RectF(from)
        dragMatrix.mapRect(to)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                applyMatrix(dy, scale, event.rawX - downX)
                onDrag?.invoke(this, dragMatrix, from, to)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val closed = onDragEnd?.invoke(this, dragMatrix, from, to) ?: false
                if (!closed) {
                    resetMatrix()
                    onDrag?.invoke(this, dragMatrix, from, RectF(from))
                }
            }
        }
        return true
    }

    private fun applyMatrix(dy: Float, scale: Float, dx: Float = 0f) {
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                translationX = dx
                translationY = dy
                scaleX = scale
                scaleY = scale
            }
        }
    }
}
