package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Index 3, the same as ServiceItem, so dividers and services are ordered by this class's
 * compareTo.
 */
public final class DividerItem extends BaseItem {

    public DividerItem(String title, int sortIndex) {
        super(sortIndex);
        this.title = title;
        summary = "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    // Among items of the same index, an untitled divider sorts first.
    @Override
    public int compareTo(SortableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Any item with the same index, not only other dividers, is compared here. An untitled
        // divider returns -1 and a titled one returns 1, even against itself, so the result is not
        // symmetric.
        return other.getIndex() == getIndex() ? ((this.title != null ? this.title.length() : 0) == 0) ? -1 : 1 : Intrinsics.compare(getIndex(), other.getIndex());
    }

    @Override
    public boolean equals(Object other) {
        return other != null ? (!(other instanceof DividerItem) ? false : ((DividerItem) other).hashCode() == hashCode()) : false;
    }

    @Override
    public int hashCode() {
        // There is no timestamp setter, so the hash depends only on the summary.
        return (timestamp + summary).hashCode();
    }

    @Override
    public final int getIndex() {
        return 3;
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
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
