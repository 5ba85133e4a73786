package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * Gaps between the cells of a grid (in dp): [horizontalDp] between columns, [verticalDp] between
 * rows, and [edgeHorizontalDp]/[edgeVerticalDp] at the grid's left/right and top edges.
 */
class GridSpacingDecoration(
    private val horizontalDp: Float,
    private val verticalDp: Float,
    private val edgeHorizontalDp: Float,
    private val edgeVerticalDp: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = manager.spanCount
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        if (params.spanSize == spanCount) return
        val column = params.spanIndex
        val space = SizeUtils.dp2px(horizontalDp)
        val edge = SizeUtils.dp2px(edgeHorizontalDp)
        // Each cell gives up the same width: the edges and the gaps shared out over the columns.
        val total = edge * 2 + space * (spanCount - 1)
        val left = edge + column * (space - total / spanCount)
        outRect.left = left
        outRect.right = total / spanCount - left
        outRect.top = if (manager.spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0) SizeUtils.dp2px(edgeVerticalDp) else 0
        outRect.bottom = SizeUtils.dp2px(verticalDp)
    }
}
