/*
 * Draws three circles in a centred row and highlights one at a time. While the view is attached,
 * an endlessly restarting ValueAnimator counts from 0 to 3 over 2.5 s, and each update stores the
 * value as selectedIndex and triggers a redraw. Detaching cancels the animator, and onDraw colours
 * the circle whose index matches.
 */
package com.im.meeting.view.meeting.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.meeting.ColorIds
import app.meeting.DimenRes
import app.common.ViewUtils
import app.res2.getColor
import app.res2.getDimensionPixelSize

internal class ThreeCircleLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var paint = Paint()

    private var animator:ValueAnimator? = null

    /**
     * Takes 0, 1, 2 or 3; at 3, reached only at the end of each cycle, no circle matches and all
     * three draw unselected.
     */
    private var selectedIndex:Int = 0

    /**
     * Holds a ColorIds value; onDraw passes this and selectedColor through getColor on every draw,
     * so values given to the colour setters are treated the same way.
     */
    private var unselectedColor = ColorIds.loadingCircleUnselected

    private var selectedColor = ColorIds.loadingCircleSelected

    private var radius:Float = 0f

    private var interval:Float = 0f

    init {
        paint.isAntiAlias = true
    }

    /**
     * 开始-动画
     */
    private fun startAnimation() {
        // Default dimensions load only while radius is still 0, so a nonzero setRadius before
        // attach also keeps the interval as it was set.
        if(radius == 0f){
            radius = getDimensionPixelSize(DimenRes.loadingCircleRadius).toFloat()
            interval = getDimensionPixelSize(DimenRes.loadingCircleInterval).toFloat()
        }
        // A new animator is created on each attach; stopAnimation only cancels it.
        animator = ValueAnimator.ofInt(0, 3)
        animator?.repeatMode = ValueAnimator.RESTART
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.duration = 2500
        animator?.addUpdateListener { a ->
            selectedIndex = a.animatedValue as Int
            invalidate()
        }
        animator?.start()
    }

    /**
     * 停止-动画
     */
    private fun stopAnimation(){
        animator?.cancel()
    }

    /**
     * 附加到窗口-开始动画
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(isInEditMode){
            return
        }
        startAnimation()
    }

    /**
     * 脱离窗口-停止动画
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    /**
     * 绘制
     */
    override fun onDraw(canvas: Canvas) {
        // Centres the row: for example, width 100, radius 5, interval 10 gives (100 - 30 - 20) / 2
        // + 5 = 30.
        val startX = ( (width - (radius * 6)) - (interval * 2) ) / 2 + radius

        for(i in 0 until 3){
            paint.color = getColor(if(i == selectedIndex) selectedColor else unselectedColor)
            // Circle i is centred at startX + i * (2 * radius + interval); with the example above
            // the centres are 30, 50 and 70, at half the view's height.
            canvas.drawCircle(startX + i * (radius * 2 + interval), (height/2).toFloat(), radius, paint)
        }
    }

    fun setInterval(interval: Float) {
        this.interval = interval
        invalidate()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    fun setSelectedColor(selectedColor: Int) {
        this.selectedColor = selectedColor
        invalidate()
    }

    fun setUnselectedColor(unselectedColor: Int) {
        this.unselectedColor = unselectedColor
        invalidate()
    }
}
