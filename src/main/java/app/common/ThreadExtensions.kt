/*
 * Launches the suspend block on Dispatchers.IO in GlobalScope and returns at once, without giving
 * the caller a Job.
 */
package app.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun runOnGlobalIO(block: suspend () -> Unit) {
    GlobalScope.launch(Dispatchers.IO) {
        block()
    }
}
