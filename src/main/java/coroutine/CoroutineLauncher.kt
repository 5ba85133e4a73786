package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Starts work that outlives the view that asked for it (a download, a media query) on the IO
 * threads; one failing job does not cancel the others.
 */
object CoroutineLauncher {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
