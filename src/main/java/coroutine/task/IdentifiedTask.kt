/*
 * Pairs a suspending task from T to R with a private string id.
 */
package coroutine.task

class IdentifiedTask<R, T>(UUID: String, val task: suspend (T) -> R) {
    private val taskId: String = UUID
}
