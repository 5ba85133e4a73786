package ui.recycler

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider [triPadding] pixels high below each row, the drawable chosen per row by
 * [drawableOf] (row position, the list); the last row gets none unless [includeLastItem].
 */
fun RecyclerView.addDivider(
    triPadding: Int,
    includeLastItem: Boolean = true,
    drawableOf: (position: Int, parent: RecyclerView) -> Drawable?
) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        private fun hasDivider(position: Int, parent: RecyclerView): Boolean {
            if (position == RecyclerView.NO_POSITION) return false
            val count = parent.adapter?.itemCount ?: 0
            return includeLastItem || position < count - 1
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            outRect.set(0, 0, 0, if (hasDivider(position, parent)) triPadding else 0)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (!hasDivider(position, parent)) continue
                val drawable = drawableOf(position, parent) ?: continue
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + triPadding)
                drawable.draw(c)
            }
        }
    })
}
