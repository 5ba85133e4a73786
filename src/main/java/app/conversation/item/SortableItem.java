package app.conversation.item;

/**
 * Items of different kinds are ordered by getIndex; items of the same kind use their own
 * compareTo.
 */
public interface SortableItem extends Comparable<SortableItem> {

    /**
     * Returns the index used to order items of different kinds.
     */
    int getIndex();

    String getTitle();
}
