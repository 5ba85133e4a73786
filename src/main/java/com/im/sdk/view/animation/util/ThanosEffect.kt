package com.im.sdk.view.animation.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/**
 * The burn-after-reading overlay of the message lists (written from its callers): [animateGroup]
 * takes a snapshot of each given row, hides the rows and lets the snapshots drift up and fade out over
 * the list, then calls the group's callback. [topHeight] is the list's top edge on screen, so the
 * snapshots are drawn where the rows were; [onFinished] runs after every group, [kill] stops and clears.
 */
class ThanosEffect(context: Context, private val onFinished: () -> Unit) : View(context) {

  var topHeight: Int = 0

  private class Piece(val bitmap: Bitmap, val x: Float, val y: Float)

  private val pieces = mutableListOf<Piece>()
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var progress = 0f
  private var animator: ValueAnimator? = null

  fun animateGroup(views: List<View>, onEnd: () -> Unit) {
    val location = IntArray(2)
    views.forEach { view ->
      if (view.width <= 0 || view.height <= 0) return@forEach
      val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
      view.draw(Canvas(bitmap))
      view.getLocationOnScreen(location)
      pieces.add(Piece(bitmap, location[0].toFloat(), (location[1] - topHeight).toFloat()))
      view.visibility = INVISIBLE
    }
    animator?.cancel()
    animator = ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 1000L
      addUpdateListener {
        progress = it.animatedValue as Float
        invalidate()
      }
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          clearPieces()
          onEnd()
          onFinished()
        }
      })
      start()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    paint.alpha = ((1f - progress) * 255).toInt()
    val drift = progress * height / 10f
    pieces.forEach { canvas.drawBitmap(it.bitmap, it.x + drift, it.y - drift, paint) }
  }

  private fun clearPieces() {
    pieces.forEach { it.bitmap.recycle() }
    pieces.clear()
    invalidate()
  }

  fun kill() {
    animator?.removeAllListeners()
    animator?.cancel()
    animator = null
    clearPieces()
  }
}
