package measure

import androidx.recyclerview.widget.RecyclerView

/**
 * Measures how much of a list's height its laid-out rows take.
 */
object ListMeasureHelper {
    /**
     * The summed height of the rows the list has laid out, decorations included, at most
     * [maxHeight].
     */
    @JvmStatic
    fun measureContentHeight(recyclerView: RecyclerView, maxHeight: Int): Int {
        val layoutManager = recyclerView.layoutManager ?: return 0
        var height = 0
        for (i in 0 until recyclerView.childCount) {
            height += layoutManager.getDecoratedMeasuredHeight(recyclerView.getChildAt(i))
            if (height >= maxHeight) {
                return maxHeight
            }
        }
        return height
    }
}
