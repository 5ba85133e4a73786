/*
 * Value pair of an index and a sequence number, with equality, hashing and a readable string over
 * both; MessageSequenceStore saves it as JSON and reads it back with Gson.
 */
package cache;

public final class MessageDefaultBrowseIndex {

    /**
     * Fixed at construction; only sequence has a setter.
     */
    private long index;

    private long sequence;

    public MessageDefaultBrowseIndex(long index, long sequence) {
        this.index = index;
        this.sequence = sequence;
    }

    public final long getIndex() {
        return this.index;
    }

    public final long getSequence() {
        return this.sequence;
    }

    public final void setSequence(long sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageDefaultBrowseIndex)) {
            return false;
        }
        MessageDefaultBrowseIndex messageDefaultBrowseIndex = (MessageDefaultBrowseIndex) other;
        return this.index == messageDefaultBrowseIndex.index && this.sequence == messageDefaultBrowseIndex.sequence;
    }

    @Override
    public int hashCode() {
        // For index 1 and sequence 2 the hash is 1 * 31 + 2 = 33; because sequence is part of it,
        // setSequence changes the hash.
        return (Long.hashCode(this.index) * 31) + Long.hashCode(this.sequence);
    }

    @Override
    public String toString() {
        return "MessageDefaultBrowseIndex(index=" + this.index + ", sequence=" + this.sequence + ")";
    }
}
