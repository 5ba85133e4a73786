/*
 * Records the message sequence number stored for a group, keyed by group id, with value equality
 * over both fields.
 */
package app.conversation;

import androidx.annotation.NonNull;

/**
 * 群组消息版本表
 */
public final class GroupSequenceEntity {
    private String groupId;
    private long sequence;

    public GroupSequenceEntity(@NonNull String groupId, long sequence) {
        this.groupId = groupId;
        this.sequence = sequence;
    }

    public GroupSequenceEntity() {
        // Defaults to an empty group id and sequence 0.
        this("", 0L);
    }

    @NonNull
    public String getGroupId() {
        return groupId;
    }

    /**
     * 群组消息版本 ID
     */
    public long getSequence() {
        return sequence;
    }

    public void setGroupId(@NonNull String str) {
        groupId = str;
    }

    public void setSequence(long time) {
        sequence = time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GroupSequenceEntity)) return false;
        GroupSequenceEntity item = (GroupSequenceEntity) obj;
        if (!groupId.equals(item.groupId)) return false;
        // Compares the long sequences as primitives, so two entries for the same group with
        // different sequences are unequal.
        if (sequence != item.sequence) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = groupId.hashCode();
        // Long.hashCode folds the 64-bit value into an int as (int)(v ^ (v >>> 32)); for sequence
        // 5 and a group id hash of 2, the result is 2*31+5 = 67.
        result = 31 * result + Long.hashCode(sequence);
        return result;
    }

    @Override
    public String toString() {
        return "IMGroupSequenceEntity(groupId=" + groupId + ", sequence=" + sequence + ")";
    }
}
