/*
 * Clickable span that applies an optional color and typeface and forwards clicks to an optional
 * lambda; because updateDrawState doesn't call super, the default link color and underline are not
 * applied.
 */
package ui.span

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickableSpan(
    private val color: Int?,
    private val typeface: Typeface?,
    private val onClick: ((View) -> Unit)?
) : ClickableSpan() {

    constructor(
        color: String,
        typeface: Typeface? = null,
        onClick: ((View) -> Unit)? = null
    ) : this(Color.parseColor(color), typeface, onClick)

    override fun onClick(widget: View) {
        onClick?.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        color?.let { ds.color = color }
        typeface?.let { ds.typeface = typeface }
    }

}
