/*
 * Models a sortable conversation entry with a name and editable content, ordered against other
 * SortableItem objects first by index and then by whether it has a title. getIndex yields 7 for
 * every instance, so two group items always reach the title test in compareTo. LabelItem.compareTo
 * negates this method's result for group items, so the two orderings must change together.
 */
package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupItem extends BaseItem{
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
        int otherIndex = other.getIndex();
        int ownIndex = this.getIndex();
        int result = 1;
        // With equal indexes the result stays 1 for a titled item and turns -1 for a null or empty
        // name. Against another GroupItem it becomes 0 when both or neither are untitled: "" vs
        // "x" gives -1, "x" vs "" gives 1, and "x" vs "y" gives 0.
        if (otherIndex == ownIndex) {
            // Items without a title come first among items of the same index
            CharSequence title = this.name;
            if (title == null || title.length() == 0) {
                result = -1;
            }
            if (other instanceof GroupItem) {
                CharSequence otherTitle = ((GroupItem)other).name;
                boolean otherUntitled = otherTitle == null || otherTitle.length() == 0;
                result = (result == -1) == otherUntitled ? 0 : result;
            }
        } else {
            result = Intrinsics.compare(this.getIndex(), other.getIndex());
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
        } else if (!(other instanceof GroupItem)) {
            return false;
        } else {
            // Matches only on hashCode, so name and sort index take no part in equality.
            return ((GroupItem)other).hashCode() == this.hashCode();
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

    public GroupItem(String name, int sortIndex) {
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
