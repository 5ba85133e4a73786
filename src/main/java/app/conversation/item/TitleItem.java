/*
 * Title entry implementing SortableItem directly, with no sort index, at fixed index 2: after
 * headers (0 or 1) and before index-3 kinds such as services and dividers. Among title items,
 * title then timestamp decide.
 */
package app.conversation.item;

import kotlin.jvm.internal.Intrinsics;

public final class TitleItem implements SortableItem {
    public TitleItem(String title) {
        this.title = title;
        // summary starts as "", so a new item's hash text is the timestamp alone, e.g. "0".
        summary = "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(SortableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // A null title counts as empty, and equal titles fall back to the timestamp.
        return other instanceof TitleItem ? (this.title == null ? "" : this.title).compareTo((other).getTitle() == null ? "" : (other).getTitle()) != 0 ? (this.title == null ? "" : this.title).compareTo((other).getTitle() == null ? "" : (other).getTitle()) : Intrinsics.compare(this.timestamp, ((TitleItem) other).timestamp) : Intrinsics.compare(getIndex(), other.getIndex());
    }

    @Override
    public boolean equals(Object other) {
        // Equality compares hash codes and the title; the title is not part of the hash codes.
        return other != null ? (!(other instanceof TitleItem) ? false : ((TitleItem) other).hashCode() == hashCode() && Intrinsics.areEqual(this.title, ((TitleItem) other).title)) : false;
    }

    @Override
    public int hashCode() {
        // Concatenated text: timestamp 8 and summary "ab" hash "8ab".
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
        // Fixed at 2 regardless of construction, so every title item shares one index.
        return 2;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");
        this.summary = summary;
    }

    /**
     * Sets the tie-break used when titles are equal, and the hash, so set it before adding the
     * item to a sorted or hashed collection.
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private final String title;
    private long timestamp;
    private String summary;
    private UserRemarkTagVo detail;
}
