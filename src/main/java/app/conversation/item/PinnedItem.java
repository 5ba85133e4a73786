/*
 * Pinned entry with title, summary, timestamp, count and UserRemarkTagVo detail. Its index is 4
 * when built with sort index 2 and 5 otherwise, the reverse of SystemNoticeItem, so pinned items
 * made through create sort ahead of notices made through create. Equality and hashing use only
 * timestamp and summary.
 */
package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PinnedItem extends BaseItem {
    public PinnedItem(String title, int sortIndex) {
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
        // Two pinned items are ordered by title, with null read as "", then timestamp, even when
        // their getIndex values differ (4 against 5); only other kinds fall to getIndex.
        return other instanceof PinnedItem ? (this.title == null ? "" : this.title).compareTo((other).getTitle() == null ? "" : (other).getTitle()) != 0 ? (this.title == null ? "" : this.title).compareTo((other).getTitle() == null ? "" : (other).getTitle()) : Intrinsics.compare(this.timestamp, ((PinnedItem) other).timestamp) : Intrinsics.compare(getIndex(), other.getIndex());
    }

    @Override
    public boolean equals(Object other) {
        return other != null ? (!(other instanceof PinnedItem) ? false : ((PinnedItem) other).hashCode() == hashCode()) : false;
    }

    @Override
    public int hashCode() {
        // String concatenation: timestamp 7 with summary "ok" hashes "7ok".
        return (timestamp + summary).hashCode();
    }

    public final UserRemarkTagVo getDetail() {
        return this.detail;
    }

    public final void setDetail(UserRemarkTagVo detail) {
        this.detail = detail;
    }

    @Override
    public final int getIndex() {
        // For example, create("x") stores 2 and yields 4, while new PinnedItem("x", 0) yields 5.
        return getSortIndex() == 2 ? 4 : 5;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");
        this.summary = summary;
    }

    /**
     * This changes both the tie-break order and the hash, so an item already in a hashed set stays
     * filed under its old hash.
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    private final String title;
    private long timestamp;
    private String summary;
    private UserRemarkTagVo detail;
    private int count;
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public final PinnedItem create(String type) {
            return new PinnedItem(type, 2);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
