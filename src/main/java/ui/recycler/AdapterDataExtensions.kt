package ui.recycler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.res.ResourceIds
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

/**
 * Sets the view the list's BaseQuickAdapter shows while it is empty: [emptyView], else the
 * [layoutRes] layout, with [emptyText] and [iconRes] put into its empty text and image; a click on
 * it runs [onRetry]. With no empty view given, [errorView] stands in its place.
 */
fun RecyclerView.setStateViews(
    emptyText: String?,
    iconRes: Int?,
    layoutRes: Int?,
    emptyView: View?,
    errorView: View? = null,
    onRetry: (() -> Unit)? = null,
) {
    val quickAdapter = adapter as? BaseQuickAdapter<*, *> ?: return
    val stateView = emptyView ?: errorView
    when {
        stateView != null -> quickAdapter.setEmptyView(stateView)
        layoutRes != null -> quickAdapter.setEmptyView(layoutRes)
        else -> return
    }
    val shown = quickAdapter.emptyLayout ?: return
    if (emptyText != null) shown.findViewById<TextView>(ResourceIds.emptyText)?.text = emptyText
    if (iconRes != null) shown.findViewById<ImageView>(ResourceIds.emptyImage)?.setImageResource(iconRes)
    if (onRetry != null) shown.setOnClickListener { onRetry() }
}
