package coroutine.task

import rr.g_2

/**
 * Context element that carries one value under the shared KEY.
 */
// Every instance uses the same KEY, so a context holds at most one ContextValue.
class ContextValue<T>(val value: T) : rr.a_2(KEY) {

    companion object KEY : g_2.c_2<ContextValue<*>>
}
