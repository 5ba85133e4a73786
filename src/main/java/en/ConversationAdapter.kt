package en

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

/** The conversation list's adapter: one item binder per row type, with load-more paging. */
class ConversationAdapter : BaseBinderAdapter(), LoadMoreModule {

    /** Redraws the row of [item], if the list shows it. */
    fun updateItem(item: Any) {
        val position = getItemPosition(item)
        if (position >= 0) notifyItemChanged(position + headerLayoutCount)
    }
}
