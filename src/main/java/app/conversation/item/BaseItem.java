/*
 * Holds a sort index fixed at construction; HeaderItem, PinnedItem and SystemNoticeItem read it
 * through getSortIndex and pick a different getIndex when it is 2.
 */
package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseItem implements SortableItem {

    public BaseItem(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public final int getSortIndex() {
        return sortIndex;
    }

    public static final Companion companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final int sortIndex;
}
