/*
 * Dimension lookups against the application's resources, in pixels, for code with no view or
 * context at hand.
 */
package app.res2

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils

fun getDimension(id: Int): Float = Utils.getApp().resources.getDimension(id)

/**
 * Unlike getDimension, the size is rounded to whole pixels, never below 1 for a nonzero value.
 */
fun getDimensionPixelSize(id: Int): Int = Utils.getApp().resources.getDimensionPixelSize(id)

fun getSpDimensionPixelSize(sp: Float): Int = SizeUtils.sp2px(sp)
