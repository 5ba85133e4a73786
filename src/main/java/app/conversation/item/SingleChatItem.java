/*
 * Single chat entry with title, summary, timestamp, count and UserRemarkTagVo detail, at fixed
 * index 6: after pinned items and notices (4 or 5), before group chats (8). Among single chats,
 * title then timestamp decide; equality and hashing use only timestamp and summary.
 */
package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SingleChatItem extends BaseItem {

    public SingleChatItem(String title, int sortIndex) {
        super(sortIndex);
        this.title = title;
        // summary begins as "", matching setSummary, which rejects null; the hash text then holds
        // just the timestamp.
        summary = "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(SortableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Title first, with a null title on either side read as ""; then timestamp. Other kinds
        // are compared by getIndex.
        return other instanceof SingleChatItem ? (this.title != null ? this.title : "").compareTo((other).getTitle() == null ? "" : (other).getTitle()) != 0 ? (this.title != null ? this.title : "").compareTo((other).getTitle() == null ? "" : (other).getTitle()) : Intrinsics.compare(this.timestamp, ((SingleChatItem) other).timestamp) : Intrinsics.compare(getIndex(), other.getIndex());
    }

    @Override
    public boolean equals(Object other) {
        // Only hash codes are compared, so two single chats with the same timestamp and summary
        // are equal whatever their title, count or detail.
        return other != null ? (!(other instanceof SingleChatItem) ? false : ((SingleChatItem) other).hashCode() == hashCode()) : false;
    }

    @Override
    public int hashCode() {
        // Concatenated text, e.g. timestamp 3 and summary "hey" give "3hey".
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
        return 6;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");
        this.summary = summary;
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
        public final SingleChatItem create(String type) {
            // Sort index 2 is stored in BaseItem but does not change getIndex, which stays 6.
            return new SingleChatItem(type, 2);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
