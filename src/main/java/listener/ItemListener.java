package listener;

/**
 * The listener an item adapter (chat.adapter.BaseAdapter.setListener) is given. It keeps it and
 * calls nothing on it, so it has no members.
 */
public interface ItemListener {
}
