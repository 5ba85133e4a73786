package com.im.sdk.view.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * The guide layer of the message lists (written from its callers, `CellLongClickUtils.showGuideLayer`
 * and [GuideItem]): a view laid over the activity's window that dims it with [setBackgroundColor] and
 * leaves the areas of its [GuideItem]s uncovered (the item's own draw listener shapes the area, else a
 * rounded rect). A tap on an item goes to the item's click listener; a tap elsewhere closes the layer
 * when [setDismissOnClickOutside] is on. The [Controller] handed to the items closes it.
 */
class EasyGuideLayer private constructor(private val activity: Activity) {

  /** What the items and the callers get to close the layer. */
  interface Controller {
    fun dismiss()
  }

  companion object {
    @JvmStatic
    fun with(activity: Activity): EasyGuideLayer = EasyGuideLayer(activity)
  }

  private var backgroundColor = Color.parseColor("#99000000")
  private var visibilityListener: ((Boolean) -> Unit)? = null
  private val items = mutableListOf<GuideItem>()
  private var dismissOnClickOutside = false
  private var dismissIfNoItems = false
  private var layerView: LayerView? = null

  private val controller = object : Controller {
    override fun dismiss() = this@EasyGuideLayer.dismiss()
  }

  fun setBackgroundColor(color: Int): EasyGuideLayer = apply { backgroundColor = color }

  fun setOnVisibilityChangedListener(listener: (Boolean) -> Unit): EasyGuideLayer = apply { visibilityListener = listener }

  fun addItem(item: GuideItem): EasyGuideLayer = apply { items.add(item) }

  fun setDismissOnClickOutside(dismiss: Boolean): EasyGuideLayer = apply { dismissOnClickOutside = dismiss }

  fun setDismissIfNoItems(dismiss: Boolean): EasyGuideLayer = apply { dismissIfNoItems = dismiss }

  fun show() {
    if (layerView != null) return
    if (items.isEmpty() && dismissIfNoItems) return
    val decor = activity.window?.decorView as? ViewGroup ?: return
    val view = LayerView(activity)
    decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    layerView = view
    visibilityListener?.invoke(true)
    items.forEach { it.viewListener?.invoke(view, controller) }
  }

  fun dismiss() {
    val view = layerView ?: return
    layerView = null
    (view.parent as? ViewGroup)?.removeView(view)
    visibilityListener?.invoke(false)
  }

  @SuppressLint("ViewConstructor")
  private inner class LayerView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val location = IntArray(2)
    private val targetLocation = IntArray(2)

    init {
      isClickable = true
    }

    /** The item's area in this view: its own rect, else its target view's bounds, grown by its padding. */
    private fun rectOf(item: GuideItem): RectF? {
      item.highlightRect?.let { return RectF(it) }
      val target = item.targetView ?: return null
      getLocationInWindow(location)
      target.getLocationInWindow(targetLocation)
      val left = (targetLocation[0] - location[0]).toFloat()
      val top = (targetLocation[1] - location[1]).toFloat()
      return RectF(left, top, left + target.width, top + target.height).apply {
        inset(-item.padding.toFloat(), -item.padding.toFloat())
      }
    }

    override fun onDraw(canvas: Canvas) {
      super.onDraw(canvas)
      val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
      canvas.drawColor(backgroundColor)
      items.forEach { item ->
        val rect = rectOf(item) ?: return@forEach
        val draw = item.drawListener
        if (draw != null) {
          draw.invoke(canvas, rect, paint)
        } else {
          val radius = item.cornerRadius.toFloat()
          canvas.drawRoundRect(rect, radius, radius, paint)
        }
      }
      canvas.restoreToCount(layer)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
      if (event.action == MotionEvent.ACTION_UP) {
        val item = items.firstOrNull { rectOf(it)?.contains(event.x, event.y) == true }
        if (item != null) {
          item.clickListener?.invoke(controller)
        } else if (dismissOnClickOutside) {
          dismiss()
        }
      }
      return true
    }
  }
}
