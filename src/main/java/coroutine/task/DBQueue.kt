/*
 * Runs submitted suspend blocks one at a time on its own single thread, passing each the value
 * that init produced. The constructor starts a loop that awaits init, then takes blocks from the
 * queue in arrival order. A block that throws is logged and the loop goes on. close cancels the
 * loop, then shuts the thread.
 */
package coroutine.task

import java.util.concurrent.Executors
import app.audio.FileLogger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel

// 在单线程上依次执行队列中的数据库任务
class DBQueue<T>(logName: String, init: suspend () -> T) {
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val scope = CoroutineScope(CoroutineName("DBQueue-$logName") + dispatcher)
    /**
     * The unbounded capacity lets senders add work without waiting. Blocks sent before init
     * finishes stay queued until it does.
     */
    val queue = Channel<suspend (db: T) -> Unit>(Int.MAX_VALUE)
    fun close() {
        scope.cancel()
        dispatcher.close()
    }

    init {
        scope.launch {
            val db = init()
            withContext(ContextValue(db)) {
                while (isActive) {
                    val block = queue.receive()
                    try {
                        block(db)
                    } catch (e: Exception) {
                        FileLogger.instance.error(queueName, e.toString(), true, true)
                    }
                }
            }
        }
    }
}
