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
        // Any item with the same index, not only other dividers, is compared here. Untitled
        // dividers come before other items of that index, and titled dividers come after them.
        return other.getIndex() == getIndex() ? Integer.compare(sameIndexRank(this), sameIndexRank(other)) : Intrinsics.compare(getIndex(), other.getIndex());
    }

    private static int sameIndexRank(Object item) {
        if (!(item instanceof DividerItem)) {
            return 1;
        }
        String t = ((DividerItem) item).title;
        return (t != null ? t.length() : 0) == 0 ? 0 : 2;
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
