package com.im.sdk.view.message.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import app.res2.dpToPx

/**
 * The bubble of a chat row (id message_content_view): a vertical box holding the message content
 * and, as its last child when it has more than one, a bottom part that the cell shows or hides.
 */
class IMMessageContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    /** Fills the bubble with color, bordered 1dp in strokeColor when one is given (0: none). */
    fun setMessageBackgroundColor(color: Int, strokeColor: Int = 0) {
        background = GradientDrawable().apply {
            setColor(color)
            if (strokeColor != 0) {
                setStroke(dpToPx(1f), strokeColor)
            }
        }
    }

    fun showBottom(show: Boolean) {
        if (childCount > 1) {
            getChildAt(childCount - 1).visibility = if (show) VISIBLE else GONE
        }
    }
}
