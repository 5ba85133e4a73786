package recycler;

/**
 * Marks an item binder of the chat's overlay lists (mention list, menu list); it adds no members.
 */
public interface RecyclerItem {
}
