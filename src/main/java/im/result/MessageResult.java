/*
 * Holds a message id and an optional deletion status, and is compared and hashed by both values.
 */
package im.result;

import kotlin.jvm.internal.Intrinsics;

public final class MessageResult {
    /**
     * Nullable; equals and hashCode treat null as a value of its own.
     */
    private Integer delStatus;
    private long id;

    public MessageResult(long id, Integer num) {
        this.id = id;
        this.delStatus = num;
    }

    public final Integer getDelStatus() {
        return this.delStatus;
    }

    public final long getId() {
        return this.id;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageResult)) {
            return false;
        }
        MessageResult messageResult = (MessageResult) obj;
        if (this.id != messageResult.id) {
            return false;
        }
        // Null-safe: two null statuses match, but null and a number do not.
        if (!Intrinsics.areEqual(this.delStatus, messageResult.delStatus)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: id 5 with a null delStatus gives 5 * 31 + 0 = 155, and with delStatus 1 it
        // gives 156.
        int hashCode = Long.hashCode(this.id) * 31;
        Integer num = this.delStatus;
        return hashCode + (num == null ? 0 : num.hashCode());
    }

    public String toString() {
        return "IMMessageResult(id=" + this.id + ", delStatus=" + this.delStatus + ")";
    }
}
