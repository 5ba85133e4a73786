package app.recycler

import ui.loadstate.BaseStateHolder
import ui.loadstate.LoadStateViewProvider

object ServiceLocator {
    @JvmStatic
    fun getProvider() = provider

    /**
     * Created once when the object is first used; getProvider returns this same instance on every
     * call.
     */
    private var provider: BaseStateHolder = 
        LoadStateViewProvider()
}
