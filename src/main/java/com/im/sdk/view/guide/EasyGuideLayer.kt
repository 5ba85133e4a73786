package com.im.sdk.view.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Point
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The guide layer of the message lists (written from its callers, `CellLongClickUtils.showGuideLayer`
 * and [GuideItem]): a view laid over the activity's window that dims it with [setBackgroundColor] and
 * leaves the areas of its [GuideItem]s uncovered (the item's own draw listener shapes the area, else a
 * rounded rect). An item's layout ([GuideItem.setLayout]) is shown beside its area on the side of its
 * gravity, at the point its position callback may move. A tap on an item goes to the item's click
 * listener (and closes the layer when [setDismissOnClickItem] is on); a tap elsewhere closes the layer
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
  private var dismissOnClickItem = false
  private val guideViews = mutableMapOf<GuideItem, View>()
  private var dismissIfNoItems = false
  private var layerView: LayerView? = null

  private val controller = object : Controller {
    override fun dismiss() = this@EasyGuideLayer.dismiss()
  }

  fun setBackgroundColor(color: Int): EasyGuideLayer = apply { backgroundColor = color }

  fun setOnVisibilityChangedListener(listener: (Boolean) -> Unit): EasyGuideLayer = apply { visibilityListener = listener }

  fun addItem(item: GuideItem): EasyGuideLayer = apply { items.add(item) }

  fun setDismissOnClickOutside(dismiss: Boolean): EasyGuideLayer = apply { dismissOnClickOutside = dismiss }

  fun setDismissOnClickItem(dismiss: Boolean): EasyGuideLayer = apply { dismissOnClickItem = dismiss }

  fun setDismissIfNoItems(dismiss: Boolean): EasyGuideLayer = apply { dismissIfNoItems = dismiss }

  fun show() {
    if (layerView != null) return
    if (items.isEmpty() && dismissIfNoItems) return
    val decor = activity.window?.decorView as? ViewGroup ?: return
    val view = LayerView(activity)
    decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    layerView = view
    visibilityListener?.invoke(true)
    items.forEach { item ->
      val guide = if (item.layoutRes != 0) {
        LayoutInflater.from(activity).inflate(item.layoutRes, view, false).also {
          view.addView(it)
          guideViews[item] = it
        }
      } else view
      item.viewListener?.invoke(guide, controller)
    }
  }

  fun dismiss() {
    val view = layerView ?: return
    layerView = null
    guideViews.clear()
    (view.parent as? ViewGroup)?.removeView(view)
    visibilityListener?.invoke(false)
  }

  @SuppressLint("ViewConstructor")
  private inner class LayerView(context: Context) : FrameLayout(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val location = IntArray(2)
    private val targetLocation = IntArray(2)

    init {
      isClickable = true
      setWillNotDraw(false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
      super.onLayout(changed, left, top, right, bottom)
      guideViews.forEach { (item, guide) ->
        val rect = rectOf(item) ?: return@forEach
        val w = guide.measuredWidth
        val h = guide.measuredHeight
        val point = when (item.gravity) {
          Gravity.LEFT -> Point((rect.left - w).toInt(), rect.top.toInt())
          Gravity.TOP -> Point(rect.left.toInt(), (rect.top - h).toInt())
          Gravity.RIGHT -> Point(rect.right.toInt(), rect.top.toInt())
          else -> Point(rect.left.toInt(), rect.bottom.toInt())
        }
        item.positionCallback?.invoke(point, rect, guide)
        guide.layout(point.x, point.y, point.x + w, point.y + h)
      }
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
          if (dismissOnClickItem) dismiss()
        } else if (dismissOnClickOutside) {
          dismiss()
        }
      }
      return true
    }
  }
}
