// Stand-in for the renamed kotlin.collections extensions q0 (toList) and r0 (toMutableSet); hands on to them.
package or

fun <T> Iterable<T>.q0(): List<T> = toList()

fun <T> Iterable<T>.r0(): MutableSet<T> = toMutableSet()
