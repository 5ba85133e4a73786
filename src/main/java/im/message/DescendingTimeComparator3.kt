/*
 * Compares Message2 items with swapped arguments, so larger messageId values sort first.
 */
package im.message

import app.group2.Message2

public final class DescendingTimeComparator3<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((second as Message2).messageId, (first as Message2).messageId)
    }
}
