package app.media4

import android.text.TextUtils
import android.widget.TextView

/** Shortens a file name to the lines a text view has, cutting the middle so the end and its extension stay. */
object TextEllipsizer {

    @JvmStatic
    fun ellipsizeOneLine(tv: TextView, name: String?, fileType: String?, maxWidth: Int): CharSequence =
        ellipsize(tv, name, maxWidth, 1)

    @JvmStatic
    fun ellipsizeTwoLines(tv: TextView, name: String?, fileType: String?, maxWidth: Int): CharSequence =
        ellipsize(tv, name, maxWidth, 2)

    private fun ellipsize(tv: TextView, name: String?, maxWidth: Int, lines: Int): CharSequence {
        val text = name ?: ""
        if (maxWidth <= 0) return text
        return TextUtils.ellipsize(text, tv.paint, maxWidth.toFloat() * lines, TextUtils.TruncateAt.MIDDLE)
    }
}
