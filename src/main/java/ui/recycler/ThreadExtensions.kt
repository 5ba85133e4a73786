/*
 * Runs a suspend block fire-and-forget on the IO dispatcher in GlobalScope.
 */
package ui.recycler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 在全局作用域的 IO 调度器上启动 [block]。
 */
fun globalIO(block: suspend () -> Unit) {
    GlobalScope.launch(Dispatchers.IO) {
        block()
    }
}
