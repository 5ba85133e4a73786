// Stand-in for kotlinx.coroutines.Dispatchers under an invented name; hands on to it.
package js

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object AppDispatchers {
    fun io(): CoroutineDispatcher = Dispatchers.IO

    val main: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
