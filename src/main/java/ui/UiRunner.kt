package ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts a task on the main thread without waiting for it, so the caller goes on with its own work.
 */
object UiRunner {
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.Main, block = block)
}
