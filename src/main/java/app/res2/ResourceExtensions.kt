package app.res2

import androidx.core.content.ContextCompat
import app.common.ViewUtils
import com.blankj.utilcode.util.Utils

// Resource lookups against the application, for code outside a view or context.

fun getColor(id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)

fun getString(id: Int): String = Utils.getApp().getString(id)

fun getFormattedString(id: Int, vararg args: Any?): String = Utils.getApp().getString(id, *args)

fun dpToPx(dp: Float): Int = ViewUtils.dpFloatToPx(dp)

@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = ViewUtils.dpFloatToPx(this)
