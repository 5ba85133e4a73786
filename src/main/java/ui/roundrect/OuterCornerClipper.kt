/*
 * Erases the area of a canvas that lies outside a rounded rectangle inset by the border width.
 * Drawing it with DST_OUT cuts corners out of content that is already drawn. loadAttributes reads
 * the radii and border width from EasyView attributes, and updateBounds must receive the view size
 * before draw can use the rects. The setters only store values, so updateRadii and updateBounds
 * must run again before a change shows. draw ends with canvas.restore(), so the caller needs a
 * matching save or saveLayer.
 */
package ui.roundrect

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import com.im.bbc.R

internal class OuterCornerClipper {
  /**
   * Insets the inner rect on every side and is subtracted from every corner radius in updateRadii.
   */
  private var borderWidth: Float = 0.0f

  /**
   * Value read from easy_radius, used as the fallback for the four first-tier corner attributes.
   */
  private var defaultRadius = 0f

  private var topLeftRadius = 0f
  private var topRightRadius = 0f
  private var bottomLeftRadius = 0f
  private var bottomRightRadius = 0f

  private val outerRect = RectF()
  private val innerRect = RectF()
  /**
   * Holds an x and y radius for each corner, filled in pairs by updateRadii and passed to
   * addRoundRect.
   */
  private val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
  private val outerPath = Path()
  private val innerPath = Path()
  private val paint = Paint()
  /**
   * DST_OUT removes destination pixels wherever the source paints, so the filled path erases
   * instead of drawing.
   */
  private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

  fun draw(canvas: Canvas) {
    // When all four corners are zero there is nothing to cut. This early return also skips the
    // canvas.restore at the end.
    if (topLeftRadius == 0f && topRightRadius == 0f &&
      bottomLeftRadius == 0f && bottomRightRadius == 0f
    )
      return

    // The paint is shared between calls, so it is reset before the fill style and xfermode are set
    // again.
    paint.reset()
    paint.isAntiAlias = true
    paint.style = Paint.Style.FILL
    paint.xfermode = xfermode

    // Area between the outer rect and the rounded inner rect is erased
    outerPath.reset()
    innerPath.reset()
    outerPath.addRect(outerRect, Path.Direction.CCW)
    innerPath.addRoundRect(innerRect, radii, Path.Direction.CCW)
    // What remains is the frame between the plain outer rect and the rounded inner rect. For
    // example, size 100x50 with border 2 and top-left radius 10 gives inner rect (2,2,98,48) with
    // a top-left radius of 8, and only that frame is erased.
    outerPath.op(innerPath, Path.Op.DIFFERENCE)

    canvas.drawPath(outerPath, paint)

    // The xfermode is cleared so the shared paint does not keep erasing if it is used again before
    // the next reset.
    paint.xfermode = null
    canvas.restore()
  }

  fun loadAttributes(context: Context, attributeSet: AttributeSet?) {
    val typedArray: TypedArray =
      context.obtainStyledAttributes(attributeSet, R.styleable.EasyView)

    defaultRadius =
      typedArray.getDimension(R.styleable.EasyView_easy_radius, defaultRadius)

    val defaultTopLeftRadius =
      typedArray.getDimension(R.styleable.EasyView_easy_leftTopRadius, defaultRadius)
    val defaultTopRightRadius =
      typedArray.getDimension(R.styleable.EasyView_easy_rightTopRadius, defaultRadius)
    val defaultBottomLeftRadius =
      typedArray.getDimension(R.styleable.EasyView_easy_leftBottomRadius, defaultRadius)
    val defaultBottomRightRadius =
      typedArray.getDimension(
        R.styleable.EasyView_easy_rightBottomRadius,
        defaultRadius
      )

    // Each corner falls back to one of two first-tier values, and a positive value wins. For
    // example, easy_rightTopRadius 6 and easy_leftTopRadius 4, with no topLeft attribute set, give
    // a topLeft of 6.
    topLeftRadius = typedArray.getDimension(
      R.styleable.EasyView_easy_topLeftRadius,
      if (defaultTopRightRadius > 0f)
        defaultTopRightRadius
      else
        defaultTopLeftRadius
    )
    topRightRadius = typedArray.getDimension(
      R.styleable.EasyView_easy_topRightRadius,
      if (defaultTopRightRadius > 0f)
        defaultTopRightRadius
      else
        defaultBottomLeftRadius
    )
    bottomLeftRadius = typedArray.getDimension(
      R.styleable.EasyView_easy_bottomLeftRadius,
      if (defaultBottomRightRadius > 0f)
        defaultBottomRightRadius
      else
        defaultBottomLeftRadius
    )
    bottomRightRadius = typedArray.getDimension(
      R.styleable.EasyView_easy_bottomRightRadius,
      if (defaultBottomRightRadius > 0f)
        defaultBottomRightRadius
      else
        defaultTopLeftRadius
    )

    // The border width is read before updateRadii, which subtracts it from each radius.
    borderWidth = typedArray.getDimension(
      R.styleable.EasyView_easy_strokeWidth,
      borderWidth
    )

    updateRadii()

    // The TypedArray is recycled only after every attribute has been read.
    typedArray.recycle()
  }

  fun updateRadii() {
    // A border wider than the radius gives a negative value. For example, radius 2 with border 4
    // gives -2.
    radii[0] = topLeftRadius - borderWidth
    radii[1] = topLeftRadius - borderWidth
    radii[2] = topRightRadius - borderWidth
    radii[3] = topRightRadius - borderWidth
    radii[4] = bottomLeftRadius - borderWidth
    radii[5] = bottomLeftRadius - borderWidth
    radii[6] = bottomRightRadius - borderWidth
    radii[7] = bottomRightRadius - borderWidth
  }

  fun updateBounds(width: Int, height: Int) {
    // Kotlin's index-set operator calls RectF.set(left, top, right, bottom), so the outer rect
    // covers the whole view.
    outerRect[0f, 0f, width.toFloat()] = height.toFloat()
    innerRect.set(
      borderWidth, borderWidth,
      width - borderWidth, height - borderWidth
    )
  }

  /**
   * This only stores the value. updateRadii and updateBounds must run afterwards for it to take
   * effect.
   */
  fun setBorderWidth(borderWidth: Float) {
    this.borderWidth = borderWidth
  }

  fun setRadiusBottomLeft(bottomLeftRadius: Float) {
    this.bottomLeftRadius = bottomLeftRadius
  }

  fun setRadiusBottomRight(bottomRightRadius: Float) {
    this.bottomRightRadius = bottomRightRadius
  }

  fun setRadiusTopLeft(topLeftRadius: Float) {
    this.topLeftRadius = topLeftRadius
  }

  fun setRadiusTopRight(topRightRadius: Float) {
    this.topRightRadius = topRightRadius
  }
}
