package ui.recycler

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Puts [list] into the list's BaseQuickAdapter, with [emptyLayout] as the view shown while it is
 * empty; any other adapter is left as it is.
 */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.setAdapterData(list: List<*>?, emptyLayout: Int) {
    val quickAdapter = adapter as? BaseQuickAdapter<Any?, *> ?: return
    quickAdapter.setEmptyView(emptyLayout)
    quickAdapter.setList(list as Collection<Any?>?)
}
