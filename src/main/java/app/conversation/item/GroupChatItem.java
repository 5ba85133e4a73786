/*
 * Group chat entry carrying a title, summary, timestamp, count and UserRemarkTagVo detail for a
 * sortable conversation list. Against another group chat it orders by title then timestamp;
 * against other kinds it orders by its fixed index 8, so it lands after single chats (6) and
 * before footers (9). Equality and hashing read only the timestamp and summary.
 */
package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupChatItem extends BaseItem {
    /**
     * summary starts as "", so a fresh item's hash text is just the timestamp, e.g. "0".
     */
    public GroupChatItem(String title, int sortIndex) {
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
        // A null title on either side is read as "", and equal titles fall to timestamp. Other
        // kinds are compared by getIndex.
        return other instanceof GroupChatItem ? (this.title == null ? "" : this.title).compareTo((other).getTitle() == null ? "" : (other).getTitle()) != 0 ? (this.title == null ? "" : this.title).compareTo((other).getTitle() == null ? "" : (other).getTitle()) : Intrinsics.compare(this.timestamp, ((GroupChatItem) other).timestamp) : Intrinsics.compare(getIndex(), other.getIndex());
    }

    @Override
    public boolean equals(Object other) {
        // Title, detail and count play no part: two items with the same timestamp and summary are
        // equal.
        return other != null ? (!(other instanceof GroupChatItem) ? false : ((GroupChatItem) other).hashCode() == hashCode()) : false;
    }

    @Override
    public int hashCode() {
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
        return 8;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");
        this.summary = summary;
    }

    /**
     * The timestamp feeds both the title tie-break and the hash, so set it before placing the item
     * in a sorted or hashed collection.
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
        public final GroupChatItem create(String type) {
            // The sort index 2 is stored, but getIndex here ignores it and stays 8.
            return new GroupChatItem(type, 2);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
