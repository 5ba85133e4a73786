/*
 * Strokes a rounded-rectangle border with a configurable color and width. The rect and the radii
 * are pulled in by half the stroke width, so the stroke, which is centered on its path, stays
 * inside the view. loadAttributes reads the EasyView attributes and recomputes the radii, and
 * updateBounds must be given the view size before draw. The setters only store values, so
 * updateRadii and updateBounds have to be called again before a change shows up.
 */
package ui.roundrect

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.im.bbc.R

internal class RoundRectStrokeDrawer {
  private var strokeColor: Int = Color.WHITE
  /**
   * Zero, the default, makes draw paint nothing.
   */
  private var strokeWidth: Float = 0.0f

  private var defaultRadius = 0f

  private var topLeftRadius = 0f
  private var topRightRadius = 0f
  private var bottomLeftRadius = 0f
  private var bottomRightRadius = 0f

  private val rect = RectF()
  private val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
  private val path = Path()
  private val paint = Paint()

  fun draw(canvas: Canvas) {
    if (strokeWidth > 0) {
      // The paint is reused, so it is reset and then fully reconfigured on each draw.
      paint.reset()
      paint.isAntiAlias = true
      paint.style = Paint.Style.STROKE
      paint.strokeWidth = strokeWidth
      paint.color = strokeColor

      path.reset()
      // The path is rebuilt on each draw from the current rect and radii.
      path.addRoundRect(rect, radii, Path.Direction.CCW)
      canvas.drawPath(path, paint)
    }
  }

  fun loadAttributes(context: Context, attributeSet: AttributeSet?) {
    val typedArray =
      context.obtainStyledAttributes(attributeSet, R.styleable.EasyView)

    defaultRadius =
      typedArray.getDimension(R.styleable.EasyView_easy_radius, defaultRadius)

    // First-tier corner values fall back to easy_radius when their own attribute is absent.
    val defaultTopLeftRadius =
      typedArray.getDimension(R.styleable.EasyView_easy_leftTopRadius, defaultRadius)
    val defaultTopRightRadius =
      typedArray.getDimension(R.styleable.EasyView_easy_rightTopRadius, defaultRadius)
    val defaultBottomLeftRadius =
      typedArray.getDimension(R.styleable.EasyView_easy_leftBottomRadius, defaultRadius)
    val defaultBottomRightRadius =
      typedArray.getDimension(R.styleable.EasyView_easy_rightBottomRadius, defaultRadius)

    // A positive first-tier value is chosen over the other one. For example, easy_rightTopRadius 0
    // and easy_leftTopRadius 5, with no topLeft attribute set, give a topLeft of 5.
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

    // The width must be known before updateRadii runs, because half of it is subtracted from each
    // radius.
    strokeWidth = typedArray.getDimension(
      R.styleable.EasyView_easy_strokeWidth,
      strokeWidth
    )

    // Without the attribute, the color stays at the current value, white by default.
    strokeColor = typedArray.getColor(
      R.styleable.EasyView_easy_strokeColor,
      strokeColor
    )

    updateRadii()

    // The TypedArray is recycled only after every value has been read.
    typedArray.recycle()
  }

  fun updateRadii() {
    // Half the stroke width is taken off so the path sits on the stroke's center line. For
    // example, radius 10 with stroke 4 gives 8.
    radii[0] = topLeftRadius - strokeWidth / 2
    radii[1] = topLeftRadius - strokeWidth / 2
    radii[2] = topRightRadius - strokeWidth / 2
    radii[3] = topRightRadius - strokeWidth / 2
    radii[4] = bottomLeftRadius - strokeWidth / 2
    radii[5] = bottomLeftRadius - strokeWidth / 2
    radii[6] = bottomRightRadius - strokeWidth / 2
    radii[7] = bottomRightRadius - strokeWidth / 2
  }

  fun updateBounds(width: Int, height: Int) {
    // For size 100x50 with stroke 4, the rect is (2,2,98,48). The stroke reaches 2 pixels to each
    // side of it, so it fills the view out to its edges.
    rect.set(
      strokeWidth / 2,
      strokeWidth / 2,
      width - strokeWidth / 2,
      height - strokeWidth / 2
    )
  }

  fun setRadiusBottomLeft(bottomLeftRadius: Float) {
    this.bottomLeftRadius = bottomLeftRadius
  }

  fun setRadiusBottomRight(bottomRightRadius: Float) {
    this.bottomRightRadius = bottomRightRadius
  }

  fun setStrokeColor(color: Int) {
    strokeColor = color
  }

  /**
   * Changing the width does not move the rect or the radii until updateBounds and updateRadii run
   * again.
   */
  fun setStrokeWidth(strokeWidth: Float) {
    this.strokeWidth = strokeWidth
  }

  fun setRadiusTopLeft(topLeftRadius: Float) {
    this.topLeftRadius = topLeftRadius
  }

  fun setRadiusTopRight(topRightRadius: Float) {
    this.topRightRadius = topRightRadius
  }
}
