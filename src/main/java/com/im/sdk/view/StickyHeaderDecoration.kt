/*
 * Groups list items by the text that getHeaderText returns for each adapter position, where
 * consecutive equal texts form one group. getItemOffsets reserves headerHeight pixels above each
 * group's first item and a divider-height gap below the other items. onDraw paints dividers inside
 * groups. onDrawOver paints each visible group header into its reserved space, either from a
 * provider view or as a filled band with text and lines. onDrawOver also refills headerPositions
 * on every frame, and the tap listener reads it to map a touch height to a header.
 */
package com.im.sdk.view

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

import app.chat.res.ColorRes

import com.blankj.utilcode.util.Utils

import kotlin.math.roundToInt

/**
 * Subclasses supply only getHeaderText. Colors, sizes and the typeface are copied into the paints
 * once in init, so setDividerColor is the only shown way to change a color later. headerHeight is
 * read on every layout and draw pass.
 */
abstract class StickyHeaderDecoration(
    var headerHeight: Int = 100, //头文件高度
    private var textLeftPadding: Int = 20, //头文件文字距离左边间距
    private var textSize: Int = 28, //头文件文字大小
    private var textColor: Int = Color.BLACK, //头文件文字颜色
    private var dividerColor: Int = 0xFFEEEEEE.toInt(), //头部背景颜色
    private var dividerDrawableColor: Int,
    private var strokeWidth: Int = 1,
    private var mDivider: Drawable = ShapeDrawable(),
    private var leftOffset: Int = 0,
    private var rightOffset: Int = 0,
    private var topOffset: Int = 0,
    private var textTypeface: Typeface = Typeface.DEFAULT,
) : RecyclerView.ItemDecoration() {
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Maps the adapter position of each header drawn in the latest onDrawOver to that header's
     * bottom y. It is cleared at the start of every onDrawOver pass.
     */
    private val headerPositions = SparseIntArray()
    /**
     * Header views from the provider, keyed by adapter position. Each one is created, measured and
     * laid out only the first time its position is drawn, and its drawing cache is reused after
     * that.
     */
    private val cachedHeaderViews = mutableMapOf<Int, View>()
    private var headerProvider: HeaderViewProvider? = null

    private var clickListener: HeaderClickListener? = null //点击事件
    private var gestureDetector //响应点击的手势
            : GestureDetector? = null
    private val gestureListener: GestureDetector.OnGestureListener = object : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {}
        // A tap hits a header when its y falls in the band from bottom minus headerHeight up to
        // bottom. For example, a header bottom of 300 with headerHeight 100 accepts y from 200 to
        // 300. The first match wins and consumes the tap, even when no click listener is set.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            for (i in 0 until headerPositions.size()) {
                val headerBottom = headerPositions.valueAt(i)
                if (headerBottom - headerHeight <= e.y && e.y <= headerBottom) {
                    if (clickListener != null) {
                        clickListener!!.onHeaderClick(headerPositions.keyAt(i))
                    }
                    return true
                }
            }
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }
    }
    private var attachedRecyclerView: RecyclerView? = null
    private val textOffset: Float
    private val drawableCache: MutableMap<String, Drawable> = hashMapOf()
    /**
     * 头部背景画笔
     */
    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var headerMeasured = false

    init {
        textPaint.color = textColor
        textPaint.textSize = textSize.toFloat()
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.typeface = textTypeface

        linePaint.color = ContextCompat.getColor(Utils.getApp(), ColorRes.DIVIDER)
        linePaint.strokeWidth = strokeWidth.toFloat()
        linePaint.isAntiAlias = true

        dividerPaint.color = dividerColor
        val fontMetrics = textPaint.fontMetrics
        // Baseline shift from the vertical center of the text. With ascent -26 and descent 7 it
        // gives (26 + 7) / 2 - 7 = 9.5, so drawing at center + 9.5 centers the glyphs vertically.
        textOffset = (-fontMetrics.ascent + fontMetrics.descent) / 2 - fontMetrics.descent
        // Only the default ShapeDrawable is recolored and sized. Its intrinsic height becomes
        // strokeWidth, which sets both the divider thickness and the bottom gap reserved in
        // getItemOffsets. A custom drawable keeps its own intrinsic size.
        if (mDivider is ShapeDrawable) {
            val sd = mDivider as ShapeDrawable
            sd.paint.color = dividerDrawableColor
            sd.intrinsicWidth = strokeWidth
            sd.intrinsicHeight = strokeWidth
        }
    }

    interface HeaderViewProvider {
        fun createHeaderView(position: Int, parent: ViewGroup): View
    }

    interface HeaderClickListener {
        /**
         * 点击了某个条目的头文件
         */
        fun onHeaderClick(position: Int)
    }

    /**
     * One rect reused for every child on every frame, so drawing does not allocate.
     */
    private val tempRect: Rect = Rect()
    /**
     * With clipToPadding on, the canvas is clipped so dividers stay out of the top and bottom
     * padding. The save/restore pair undoes that clip for later drawing.
     */
    private fun drawDivider(c: Canvas, recyclerView: RecyclerView) {
        c.save()
        val left: Int
        val right: Int
        if (recyclerView.clipToPadding) {
            left = recyclerView.paddingLeft + leftOffset
            right = recyclerView.width - rightOffset
            c.clipRect(left, recyclerView.paddingTop + topOffset,
                right, recyclerView.height - recyclerView.paddingBottom)
        } else {
            left = leftOffset
            right = recyclerView.width - rightOffset
        }
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            val childLayoutPosition = recyclerView.getChildLayoutPosition(child)
            val childHeaderText = getHeaderText(childLayoutPosition)
            //加if判断,直接return的话最后一个条目的分割线就出不来了
            if (childHeaderText == getHeaderText(childLayoutPosition + 1)) {
                drawDivider(recyclerView, child, left, right, c)
            }
        }
        c.restore()
    }

    private fun drawDivider(parent: RecyclerView, child: View, left: Int, right: Int, c: Canvas) {
        // The decorated bounds include the bottom offset reserved in getItemOffsets, so the
        // divider fills exactly that gap. Adding translationY keeps it attached to the item while
        // the item animates.
        parent.getDecoratedBoundsWithMargins(child, tempRect)
        val bottom = tempRect.bottom + child.translationY.roundToInt()
        val top = bottom - mDivider.intrinsicHeight
        mDivider.setBounds(left, top, right, bottom)
        mDivider.draw(c)
    }

    /**
     * 分组的第一个条目留出头部高度,其余条目留出分割线高度
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (attachedRecyclerView == null) attachedRecyclerView = parent

        headerProvider?.let {
            if (!headerMeasured) {
                val headerView = it.createHeaderView(0, parent)
                headerView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                headerMeasured = true
            }
        }

        // getHeaderText receives pos - 1 here, and it can also receive a negative position for a
        // view no longer in the adapter.
        val pos = parent.getChildAdapterPosition(view)
        val text = getHeaderText(pos)
        if (text != null) {
            // With texts A, A, B at positions 0 to 2 and default sizes, positions 0 and 2 get a
            // top offset of 100. Position 1 gets 1 on top and the divider height below.
            if (pos == 0 || text != getHeaderText(pos - 1)) {
                outRect.top = headerHeight //间隔处发现是新标题时,第一个空出而已高度作为header绘制
            } else {
                outRect.top = 1
                outRect.bottom = mDivider.intrinsicHeight
            }
        } else {
            // Items without header text are laid out like the inner items of a group.
            outRect.top = 1
            outRect.bottom = mDivider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // Nothing is drawn until a layout manager is attached.
        parent.layoutManager ?: return
        drawDivider(canvas, parent)
    }

    /**
     * 在此方法中绘制头部和响应点击(overlay)
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        if (attachedRecyclerView == null) attachedRecyclerView = parent
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(parent.context, gestureListener)
        }
        headerPositions.clear()
        val count = parent.childCount
        val left = parent.paddingLeft
        val right = parent.right - parent.paddingRight
        for (layoutPos in 0 until count) {
            val child = parent.getChildAt(layoutPos)
            val adapterPos = parent.getChildAdapterPosition(child)
            val headerText = getHeaderText(adapterPos) //以第一个条目为例,它是头顶上要现实的内容
            if (headerText != null) {
                //在条目一开始绘制这个Header......
                val headerTop = child.top + topOffset
                if (adapterPos == 0 || headerText != getHeaderText(adapterPos - 1)) { // 第一个条目或与上一条目标题不同时绘制头部
                    headerProvider?.let {
                        var headerView: View? = cachedHeaderViews[adapterPos]
                        if (headerView == null) {
                            headerView = it.createHeaderView(adapterPos, parent)
                            headerView.measure(
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.UNSPECIFIED)
                            )
                            headerView.isDrawingCacheEnabled = true
                            // The layout position is fixed when the view is first cached. Later
                            // frames only move the bitmap to the current draw position.
                            headerView.layout(0, headerTop - headerHeight, right, headerTop)
                            cachedHeaderViews[adapterPos] = headerView

                            canvas.drawBitmap(headerView.drawingCache, left.toFloat(), (headerTop - headerHeight - 10).toFloat(), null)
                        } else {
                            canvas.drawBitmap(headerView!!.drawingCache, left.toFloat(), (headerTop - headerHeight - 10).toFloat(), null)
                        }
                    } ?: let {
                        canvas.drawRect(left.toFloat(), (headerTop - headerHeight).toFloat(), right.toFloat(), headerTop.toFloat(), dividerPaint)
                        //绘制文字
                        canvas.drawText(headerText, left + textLeftPadding.toFloat(), headerTop - headerHeight / 2 + textOffset, textPaint)

                        // 绘制顶部分割线
                        if (layoutPos != 0) {
                            canvas.drawLine(leftOffset.toFloat(), (headerTop - headerHeight).toFloat(), right.toFloat(), (headerTop - headerHeight).toFloat(), linePaint)
                        }

                        // 绘制底部分割线
                        canvas.drawLine(leftOffset.toFloat(), headerTop.toFloat(), right.toFloat(), headerTop.toFloat(), linePaint)
                    }
                    headerPositions.put(adapterPos, headerTop)
                }
            }
        }
    }

    /**
     * Returns the group title for a position, or null for no header. It is also called for
     * neighbouring positions, which can be -1 or one past the last item.
     */
    abstract fun getHeaderText(pos: Int): String?

    /**
     * 设置头部背景颜色
     */
    fun setDividerColor(dividerColor: Int) {
        this.dividerColor = dividerColor
        dividerPaint.color = dividerColor
    }

}
