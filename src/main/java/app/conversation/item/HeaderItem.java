/*
 * Header entry whose index is 0 or 1, below every other shown kind, so headers sort ahead of title
 * items, chats, notices and footers. Between headers, index, then title presence, then timestamp
 * decide; title text itself is never compared.
 */
package app.conversation.item;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem extends BaseItem {
    public HeaderItem(String title, int sortIndex) {
        super(sortIndex);
        this.title = title;
        summary = "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    // Headers without a title are ordered by timestamp; titled headers sort after.
    @Override
    public int compareTo(SortableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Headers are ordered by index first, then untitled before titled, then by timestamp.
        if (other instanceof HeaderItem) {
            HeaderItem header = (HeaderItem) other;
            // Indexes differ only when one header was built with sort index 2 and the other was
            // not.
            int byIndex = Intrinsics.compare(getIndex(), header.getIndex());
            if (byIndex != 0) {
                return byIndex;
            }
            boolean titled = this.title != null && this.title.length() > 0;
            boolean otherTitled = header.title != null && header.title.length() > 0;
            if (titled != otherTitled) {
                // A titled header against an untitled one returns 1, placing it after; e.g. "News"
                // against "" gives 1.
                return titled ? 1 : -1;
            }
            // Two titled headers with different text, such as "A" and "B", still order only by
            // timestamp.
            return Intrinsics.compare(this.timestamp, header.timestamp);
        }
        return Intrinsics.compare(getIndex(), other.getIndex());
    }

    @Override
    public boolean equals(Object other) {
        return other != null ? (!(other instanceof HeaderItem) ? false : ((HeaderItem) other).hashCode() == hashCode()) : false;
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
        // HeaderItem("x", 2) gets 1 and sorts after HeaderItem("x", 7), which gets 0.
        return getSortIndex() == 2 ? 1 : 0;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");
        this.summary = summary;
    }

    private final String title;
    private long timestamp;
    private String summary;
    private UserRemarkTagVo detail;
}
