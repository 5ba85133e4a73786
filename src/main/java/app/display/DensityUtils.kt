package app.display

import android.content.Context

/**
 * 将dp值转换为px值。
 *
 * @param context 上下文对象（用于获取DisplayMetrics）
 * @param dpValue 需要转换的dp值
 * @return 转换后的px值
 */
fun dpToPx(context: Context, dpValue: Float): Float {
    val density:Float = context.resources.displayMetrics.density
    // Scales linearly by screen density; for example, 8dp at density 2.75 gives 22px, left
    // unrounded.
    return dpValue * density
}
