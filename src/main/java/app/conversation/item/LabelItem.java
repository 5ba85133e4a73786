/*
 * Models a sortable label with a name, creation time and editable content. Labels are ordered
 * among themselves by whether they have a title and, when untitled, by creation time. Against
 * group items it reuses GroupItem.compareTo with the sign flipped, so the two classes agree on
 * order from either side. Equality and hashing rest only on creation time and content.
 */
package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LabelItem extends BaseItem {
    public static final Companion DEFAULT = new Companion((DefaultConstructorMarker)null);
    private final String name;
    private long createTime;
    private String content;

    @Override
    public String getTitle() {
        return this.name;
    }

    @Override
    public int compareTo(SortableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        int result = 1;
        // For a non-label, a group item's own compareTo decides with the sign flipped: an untitled
        // group at the same index returns -1 for itself, so this returns 1. Any other type is
        // ordered by index alone.
        if (!(other instanceof LabelItem)) {
            // A group item of the same index orders itself against labels; the reverse gives the opposite sign.
            result = other instanceof GroupItem ? -other.compareTo(this) : Intrinsics.compare(this.getIndex(), other.getIndex());
        } else {
            CharSequence title = this.name;
            boolean titleEmpty;
            if (title != null && title.length() != 0) {
                titleEmpty = false;
            } else {
                titleEmpty = true;
            }

            // Only untitled labels are ordered by creation time
            if (titleEmpty) {
                result = Intrinsics.compare(this.createTime, ((LabelItem)other).createTime);
            }
            // Untitled labels come before titled ones; titled labels rank equal
            CharSequence otherTitle = ((LabelItem)other).name;
            boolean otherEmpty = otherTitle == null || otherTitle.length() == 0;
            if (titleEmpty != otherEmpty) {
                // Worked cases: two untitled labels created at 5 and 9 give -1 from the time
                // comparison; "" against "x" gives -1; "x" against "y" gives 0 whatever their
                // times.
                result = titleEmpty ? -1 : 1;
            } else if (!titleEmpty) {
                result = 0;
            }
        }

        return result;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof LabelItem)) {
            return false;
        } else {
            // Equal when hash codes match, so two labels with the same creation time and content
            // are equal even when their names differ.
            return ((LabelItem)other).hashCode() == this.hashCode();
        }
    }

    @Override
    public int getIndex() {
        this.getSortIndex();
        return 7;
    }

    @Override
    public int hashCode() {
        return (this.createTime + this.content).hashCode();
    }

    public LabelItem(String name, int sortIndex) {
        super(sortIndex);
        this.name = name;
        this.content = "";
    }
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
