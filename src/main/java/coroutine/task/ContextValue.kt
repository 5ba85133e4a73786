package coroutine.task

import kotlin.coroutines.CoroutineContext

/**
 * Context element that carries one value under the shared KEY.
 */
// Every instance uses the same KEY, so a context holds at most one ContextValue.
class ContextValue<T>(val value: T) : kotlin.coroutines.AbstractCoroutineContextElement(KEY) {

    companion object KEY : CoroutineContext.Key<ContextValue<*>>
}
