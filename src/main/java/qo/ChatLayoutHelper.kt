package qo

import androidx.recyclerview.widget.RecyclerView

/**
 * Layout checks for the chat list.
 */
object ChatLayoutHelper {
    /**
     * True while the list's whole content is shorter than [height], so the space above the
     * messages (the top plane) has to be resized to keep them at the bottom.
     */
    @JvmStatic
    fun needChangeTopPlaneHeight(recyclerView: RecyclerView, height: Int): Boolean {
        return recyclerView.computeVerticalScrollRange() < height
    }
}
