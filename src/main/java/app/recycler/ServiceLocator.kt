/*
 * Holds one LoadStateViewProvider, created when the object is first loaded. getProvider returns
 * that same instance to every caller.
 */
package app.recycler

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import ui.loadstate.LoadStateViewProvider

object ServiceLocator {
    @JvmStatic
    fun getProvider() = provider

    private var provider: BaseLoadMoreView = 
        LoadStateViewProvider()
}
