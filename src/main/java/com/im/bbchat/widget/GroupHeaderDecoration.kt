/*
 * Draws grouped-list section headers and in-group dividers for a RecyclerView, with subclasses
 * supplying a group name for each position. An item starts a group when it is at position 0 or its
 * name differs from the previous item's. getItemOffsets reserves headerHeight above each group
 * start, onDraw draws dividers between items of one group, and onDrawOver paints the headers on
 * top and records where they sit. The gesture listener maps a tap to a header through
 * headerOffsets, so it only sees headers recorded by the latest onDrawOver.
 */
package com.im.bbchat.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.util.SparseIntArray
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.im.bbc.R
import java.util.HashMap
import kotlin.math.roundToInt

/**
 * All sizes here are raw pixels passed straight to Paint, Canvas and Rect, with no density
 * conversion in this class.
 */
abstract class GroupHeaderDecoration(private val headerHeight: Int = 100,
                                     private val textPaddingLeft: Int = 20,
                                     private val textSize: Int = 28,
                                     private val textColor: Int = Color.BLACK,
                                     private var backgroundColor: Int = 0xFFEEEEEE.toInt(),
                                     private val dividerColor: Int,
                                     private val dividerSize: Int = 1,
                                     private val mDivider: Drawable = ShapeDrawable(),
                                     private val leftMargin: Int = 0,
                                     private val rightMargin: Int = 0,
                                     private val topPadding: Int = 0,
                                     private val textTypeface: Typeface = Typeface.DEFAULT,
                                     private val showDivider: Boolean = true) : RecyclerView.ItemDecoration() {


    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint: Paint
    /**
     * Offset from a header band's vertical centre to the text baseline that centres the glyphs;
     * with ascent -20 and descent 5 it is (20 + 5) / 2 - 5 = 7.5.
     */
    private val textBaseline: Float
    /**
     * Maps the adapter position of each group's first visible item to that item's top plus
     * topPadding, which is the bottom edge of its header band.
     */
    private val headerOffsets = SparseIntArray()
    private var recyclerView: RecyclerView? = null
    private var headerMeasured = false
    private val tempRect = Rect()
    private var gestureDetector: GestureDetector? = null
    private var clickListener: HeaderClickListener? = null


    private var headerViewFactory: HeaderViewFactory? = null

    // 缓存头部
    private val headerCache = HashMap<Int, View>()

    interface HeaderViewFactory {
        fun createHeaderView(position: Int, parent: ViewGroup): View
    }

    init {
        textPaint.color = textColor
        textPaint.textSize = textSize.toFloat()
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.typeface = textTypeface

        // The header lines take their colour from this resource, while dividerColor only tints
        // mDivider below.
        dividerPaint.color = ContextCompat.getColor(Utils.getApp(), R.color.bg_E9EAF0)
        dividerPaint.strokeWidth = dividerSize.toFloat()
        dividerPaint.isAntiAlias = true

        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.color = backgroundColor

        val metricsInt = textPaint.fontMetrics
        textBaseline = (-metricsInt.ascent + metricsInt.descent) / 2 - metricsInt.descent

        // Only a ShapeDrawable is recoloured and sized; any other drawable keeps its own intrinsic
        // height, which sets the bottom gap reserved in getItemOffsets.
        if (mDivider is ShapeDrawable) {
            (mDivider as ShapeDrawable).paint.color = dividerColor
            (mDivider as ShapeDrawable).setIntrinsicWidth(dividerSize)
            (mDivider as ShapeDrawable).setIntrinsicHeight(dividerSize)
        }

    }

    /**
     * Also updates backgroundPaint, so the next onDrawOver paints header bands in the new colour.
     */
    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        backgroundPaint.color = backgroundColor
    }

    /**
     * Null means the position has no group; callers also pass position - 1 and position + 1, so
     * implementations must accept positions just past either end of the list.
     */
    abstract fun getGroupName(position: Int): String?

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        if (parent.layoutManager == null) return
        drawDividers(canvas, parent)
    }

    private fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        var left: Int
        val right: Int
        // With clipToPadding the dividers start after the left padding and are clipped inside the
        // vertical padding, with topPadding added at the top.
        if (parent.clipToPadding) {
            left = parent.paddingLeft + leftMargin
            right = parent.width - rightMargin
            canvas.clipRect(left, parent.paddingTop + topPadding, right,
                    parent.height - parent.paddingBottom)
        } else {
            left = leftMargin
            right = parent.width - rightMargin
        }

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildLayoutPosition(child)
            // A divider goes under an item only when the next item has the same name, so none is
            // drawn right above a header; two null names compare equal, so ungrouped neighbours
            // are divided too.
            if (getGroupName(position) == getGroupName(position + 1)) {
                drawDivider(parent, child, left, right, canvas)
            }
        }
        canvas.restore()
    }

    private fun drawDivider(parent: RecyclerView, child: View, left: Int, right: Int, canvas: Canvas) {
        parent.getDecoratedBoundsWithMargins(child, tempRect)
        // The divider fills the last intrinsicHeight pixels of the decorated bounds, the bottom
        // gap from getItemOffsets, and adding translationY keeps it with the item during
        // animations.
        val bottom = tempRect.bottom + child.translationY.roundToInt()
        val top = bottom - mDivider.intrinsicHeight
        mDivider.setBounds(left, top, right, bottom)
        mDivider.draw(canvas)
    }

    override fun getItemOffsets(outRect: Rect, itemView: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, itemView, parent, state)
        if (recyclerView == null) {
            recyclerView = parent
        }
        headerViewFactory?.let {
            if (!headerMeasured) {
                // One header view is measured once here, but the offsets below still come from
                // headerHeight alone.
                it.createHeaderView(0, parent).measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                headerMeasured = true
            }
        }
        val pos = parent.getChildAdapterPosition(itemView)
        getGroupName(pos)?.let {
            // For names A, A, B, positions 0 and 2 get headerHeight of top space, and position 1
            // gets a 1 pixel top and a divider-height bottom.
            if (pos == 0 || it != getGroupName(pos - 1)) {
                outRect.top = headerHeight
            } else {
                outRect.top = 1
                outRect.bottom = mDivider.intrinsicHeight
            }
        } ?: apply {
            outRect.top = 1
            outRect.bottom = mDivider.intrinsicHeight

        }
    }

    override fun onDrawOver(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, recyclerView, state)
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView
        }

        // 初始化手势检测器
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(recyclerView.context, gestureListener)
        }


        // Rebuilt every frame, so only headers drawn in this frame can be tapped.
        headerOffsets.clear()
        val childCount = recyclerView.childCount
        val left = recyclerView.paddingLeft + 0
        val right = recyclerView.right - recyclerView.paddingRight

        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(child)
            val groupName0 = getGroupName(position)
            val groupName = groupName0 ?: continue
            // The header band covers headerHeight pixels above this y, in the space reserved by
            // getItemOffsets.
            val top = child.top + topPadding

            if (position == 0 || groupName != getGroupName(position - 1)) {
                headerViewFactory?.let { factory ->
                    if (headerCache[position] == null) {
                        val headerView = factory.createHeaderView(position, recyclerView)
                        headerView.measure(
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.UNSPECIFIED)

                        )
                        headerView.isDrawingCacheEnabled = true

                        headerView.layout(0, (top - headerHeight).toInt(), right, top)
                        headerCache[position] = headerView
                        canvas.drawBitmap(headerView.drawingCache, left.toFloat(), (top - headerHeight - 10).toFloat(), null)

                    } else {
                        val headerView = headerCache[position]!!
                        canvas.drawBitmap(headerView.drawingCache, left.toFloat(), (top - headerHeight - 10).toFloat(), null)

                    }

                } ?: apply {


                    canvas.drawRect(left.toFloat(), (top - headerHeight).toFloat(), right.toFloat(), top.toFloat(), backgroundPaint)
                    // The text is drawn at the band centre plus textBaseline; with headerHeight
                    // 100 and top 300 the band spans 200 to 300 and the text is centred on y 250.
                    canvas.drawText(groupName + "",
                            (left + textPaddingLeft).toFloat(),
                            (top - headerHeight / 2 + textBaseline),
                            textPaint)


                    // The line above the header is skipped for the first visible child, and the
                    // line below it marks the header's bottom edge.
                    if (i != 0 && showDivider) {
                        canvas.drawLine(leftMargin.toFloat(), (top - headerHeight).toFloat(), right.toFloat(), (top - headerHeight).toFloat(), dividerPaint)
                    }

                    if (showDivider) {
                        canvas.drawLine(leftMargin.toFloat(), top.toFloat(), right.toFloat(), top.toFloat(), dividerPaint)

                    }

                }

                // Recorded for both drawing paths, so taps work for factory headers and painted
                // bands alike.
                headerOffsets.put(position, top)

            }

        }
    }


    interface HeaderClickListener {
        fun onHeaderClick(position: Int)
    }

    /**
     * Every callback returns false except onSingleTapUp when the tap lands on a header.
     */
    private val gestureListener: GestureDetector.OnGestureListener =
            object : GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent): Boolean {
                    return false
                }

                override fun onShowPress(e: MotionEvent) {}
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // 检查点击位置是否在某个头部区域
                    for (i in 0 until headerOffsets.size()) {
                        val headerTop = headerOffsets.valueAt(i)
                        // The range is inclusive; with headerTop 300 and headerHeight 100, any y
                        // from 200 to 300 hits, and the first matching entry's adapter position is
                        // passed to the listener.
                        if (e.y in (headerTop - headerHeight).toFloat()..headerTop.toFloat()) {
                            // 找到被点击的头部
                            clickListener?.onHeaderClick(headerOffsets.keyAt(i))
                            return true
                        }
                    }
                    return false
                }

                override fun onScroll(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        distanceX: Float,
                        distanceY: Float
                ): Boolean {
                    return false
                }

                override fun onLongPress(e: MotionEvent) {}
                override fun onFling(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        velocityX: Float,
                        velocityY: Float
                ): Boolean {
                    return false
                }
            }

}
