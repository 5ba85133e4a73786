/*
 * Hooks for RecyclerView attachment and BaseViewHolder binding. Each base method throws
 * NullPointerException, so callers need a subclass that overrides it.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class RecyclerCallbacks {
    open fun onRecyclerAttached(view: RecyclerView): Unit = throw NullPointerException()
    open fun onViewHolderBound(holder: BaseViewHolder): Unit = throw NullPointerException()
}
