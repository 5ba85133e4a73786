package listener;

/** Told which item of a list was clicked, with its position. */
public interface ItemClickListener<T> {
    void onItemClick(T item, int position);
}
