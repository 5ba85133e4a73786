/*
 * System notice entry with title, summary, timestamp, UserRemarkTagVo detail and four int fields:
 * level, flags, rank and priority. Its index is 5 when built with sort index 2 and 4 otherwise, so
 * notices made by create sort after pinned items made by create. Among notices, title then
 * timestamp decide; equality and hashing use timestamp, level, rank and priority.
 */
package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SystemNoticeItem extends BaseItem {
    public SystemNoticeItem(String title, int sortIndex) {
        super(sortIndex);
        this.title = title;
        summary = "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(SortableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Title, with null read as "", then timestamp; two notices with indexes 4 and 5 are still
        // ordered this way, and only other kinds fall to getIndex.
        return other instanceof SystemNoticeItem ? (this.title == null ? "" : this.title).compareTo((other).getTitle() == null ? "" : (other).getTitle()) != 0 ? (this.title == null ? "" : this.title).compareTo((other).getTitle() == null ? "" : (other).getTitle()) : Intrinsics.compare(this.timestamp, ((SystemNoticeItem) other).timestamp) : Intrinsics.compare(getIndex(), other.getIndex());
    }

    @Override
    public boolean equals(Object other) {
        // Compares timestamp, level, rank and priority, so the summary, title and flags play no part in equality.
        return other != null ? (!(other instanceof SystemNoticeItem) ? false : ((SystemNoticeItem) other).timestamp == this.timestamp
                && ((SystemNoticeItem) other).level == this.level
                && ((SystemNoticeItem) other).rank == this.rank
                && ((SystemNoticeItem) other).priority == this.priority) : false;
    }

    @Override
    public int hashCode() {
        // Fields are joined as text: timestamp 10, level 1, rank 2 and priority 3 give "10123".
        // Timestamp 1, level 0, rank 12 and priority 3 give the same text, so such items share a
        // hash, but equals still tells them apart.
        return ("" + this.timestamp + this.level + this.rank + this.priority).hashCode();
    }

    public final UserRemarkTagVo getDetail() {
        return this.detail;
    }

    public final void setDetail(UserRemarkTagVo detail) {
        this.detail = detail;
    }

    @Override
    public final int getIndex() {
        // create passes 2 and yields 5; any other sort index, e.g. 0, yields 4.
        return getSortIndex() == 2 ? 5 : 4;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");
        this.summary = summary;
    }

    /**
     * Timestamp takes part in ordering, equality and the hash.
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final int getRank() {
        return rank;
    }

    /**
     * Rank and priority, like level, change equality and the hash but not the ordering.
     */
    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    private final String title;
    private long timestamp;
    private String summary;
    private UserRemarkTagVo detail;
    private int level;
    private int flags;
    private int rank;
    private int priority;

    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public final SystemNoticeItem create(String type) {
            return new SystemNoticeItem(type, 2);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
