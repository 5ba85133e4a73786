/*
 * List entry with fixed index 9, the highest shown, so it sorts after every other kind; footers
 * order among themselves by title, then timestamp.
 */
package app.conversation.item;

import kotlin.jvm.internal.Intrinsics;

public final class FooterItem implements SortableItem {

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(SortableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // If this title is null the title step yields 0 and timestamps decide; a null title on the
        // other footer is read as "".
        return other instanceof FooterItem ? (this.title != null ? this.title.compareTo((other).getTitle() == null ? "" : (other).getTitle()) : 0) != 0 ? (this.title != null ? this.title.compareTo((other).getTitle() == null ? "" : (other).getTitle()) : 0) : Intrinsics.compare(this.timestamp, ((FooterItem) other).timestamp) : Intrinsics.compare(getIndex(), other.getIndex());
    }

    @Override
    public boolean equals(Object other) {
        return other != null ? (!(other instanceof FooterItem) ? false : ((FooterItem) other).hashCode() == hashCode()) : false;
    }

    @Override
    public int hashCode() {
        // timestamp + summary concatenates text, e.g. 42 and "hi" give "42hi"; equals compares
        // only these hashes.
        return (timestamp + summary).hashCode();
    }

    @Override
    public final int getIndex() {
        return 9;
    }

    private String title;
    private long timestamp;
    private String summary;
}
