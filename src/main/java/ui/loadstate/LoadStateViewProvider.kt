/*
 * Supplies the load-more footer for the adapter library's list: the root is inflated from
 * LayoutIds.loadState, and each state getter returns one child of it, so that layout must contain
 * title, content, action and footer views.
 */
package ui.loadstate

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import res.ItemIds
import res.LayoutIds
import views.ViewInflater

class LoadStateViewProvider : com.chad.library.adapter.base.loadmore.BaseLoadMoreView() {

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(ItemIds.title)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(ItemIds.content)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(ItemIds.action)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(ItemIds.footer)

    override fun getRootView(parent: ViewGroup): View = ViewInflater.inflate(parent, LayoutIds.loadState)
}
