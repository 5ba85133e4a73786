package app.util.collections

import java.util.Arrays

/**
 * Shared empty result for collections without elements.
 */
private val EMPTY: Array<Any?> = arrayOfNulls<Any?>(0)

/**
 * Returns one shared zero-length array for every empty input, so callers must not rely on getting
 * a new array.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    // Specialize for the empty collection
    val thisSize = collection.size
    if (thisSize == 0) return EMPTY

    // The iterator may still be empty even though the size was not zero
    val it = collection.iterator()
    if (!it.hasNext()) return EMPTY
    var result = arrayOfNulls<Any?>(thisSize)
    var resultIndex = 0
    while (true) {
        result[resultIndex++] = it.next()
        // The array is full. Return it as is if nothing remains, otherwise grow it and keep
        // collecting.
        if (resultIndex >= result.size) {
            if (!it.hasNext()) return result

            // We overflowed the original size, enlarge and keep collecting.
            result = Arrays.copyOf(result, newSizeOfCapacity(resultIndex))
        } else if (!it.hasNext()) {
            // Try to trim, but only now we're sure about the exact size.
            return Arrays.copyOf(result, resultIndex)
        }
    }
}

fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    // Specialize for the empty collection
    val thisSize = collection.size
    if (thisSize == 0) return array.also { if (it.size > 0) it[0] = null }

    // The iterator may still be empty even though the size was not zero
    val it = collection.iterator()
    if (!it.hasNext()) return array.also { if (it.size > 0) it[0] = null }
    // Reuse the caller's array when it can hold size elements. Otherwise allocate one with the
    // same component type, so the result keeps the caller's runtime array type.
    var result =
        if (thisSize <= array.size) array
        else java.lang.reflect.Array.newInstance(array.javaClass.componentType, thisSize) as Array<Any?>
    var resultIndex = 0
    while (true) {
        result[resultIndex++] = it.next()
        if (resultIndex >= result.size) {
            if (!it.hasNext()) return result

            // We overflowed the original size, enlarge and keep collecting.
            result = Arrays.copyOf(result, newSizeOfCapacity(resultIndex))
        } else if (!it.hasNext()) {
            // A newly allocated array is trimmed to the exact count. The caller's array keeps its
            // length instead and gets a null right after the last element.
            if (result !== array) return Arrays.copyOf(result, resultIndex)
            result[resultIndex] = null
            return result
        }
    }
}

/**
 * The largest possible size of array to allocate.
 */
private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2

/**
 * Provides a new size for an array of objects that has been filled up to [oldCapacity].
 */
private fun newSizeOfCapacity(oldCapacity: Int): Int {
    // Grows by about half: 10 gives (30 + 1) ushr 1 = 15. Because ushr fills with zeros, the
    // halved value is never negative even when the product overflows Int.
    val newSize = (oldCapacity * 3 + 1) ushr 1
    // No growth means the size is near the limit, so clamp to MAX_ARRAY_SIZE. An array already at
    // that limit cannot grow, so this fails.
    if (newSize <= oldCapacity) {
        if (oldCapacity >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
        return MAX_ARRAY_SIZE
    }
    return newSize
}
