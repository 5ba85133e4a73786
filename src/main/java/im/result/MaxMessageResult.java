/*
 * Holds a message's numeric id, its mid, which may not be null, and an optional sequence, with
 * equals, hashCode and toString over all three fields. There are no setters, so values stay as
 * constructed.
 */
package im.result;

import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class MaxMessageResult {
    private long id;
    private String mid;
    private Long sequence;

    public MaxMessageResult(long id, String mid, Long sequence) {
        Intrinsics.checkNotNullParameter(mid, "mid");
        this.id = id;
        this.mid = mid;
        this.sequence = sequence;
    }

    public final long getId() {
        return id;
    }

    public final String getMid() {
        return mid;
    }

    public final Long getSequence() {
        return sequence;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MaxMessageResult)) {
            return false;
        } else {
            MaxMessageResult that = (MaxMessageResult) other;
            // The primitive id is compared first with !=, so differing ids return false before the
            // strings are compared.
            if (id != that.id) {
                return false;
            } else if (!Intrinsics.areEqual(mid, that.mid)) {
                return false;
            } else {
                return Intrinsics.areEqual(sequence, that.sequence);
            }
        }
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into 32 bits by XOR of its halves, so ids 1 and
        // 4294967296 both give 1. The chain then continues as (idHash * 31 + mid) * 31 + sequence,
        // with a null sequence adding 0.
        int result = (Long.hashCode(id) * 31 + mid.hashCode()) * 31;
        Long value = sequence;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "IMMaxMessageResult(id=" + id + ", mid=" + mid + ", sequence=" + sequence + ")";
    }
}
