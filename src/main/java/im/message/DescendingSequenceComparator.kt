/*
 * Orders message entities by sequence, largest first, by comparing the second against the first.
 */
package im.message

import com.im.sdk.db.model.IMMessageEntity

public final class DescendingSequenceComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((second as IMMessageEntity).sequence, (first as IMMessageEntity).sequence)
    }
}
